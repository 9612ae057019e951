/*
 * Static setters that write injected services straight into McashAdjustmentFragment's fields,
 * which must therefore be reachable from this package.
 */
package com.melvarel.agentapp.v3.component.mcash.adjustment;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import com.squareup.otto.Bus;

public final class McashAdjustmentInjector {

    /**
     * Stores the argument as given, null included.
     */
    public static void injectBaseDependency(McashAdjustmentFragment obj, ErrorHandler agentFallbackErrorHandler) {
        obj.agentFallbackErrorHandler = agentFallbackErrorHandler;
    }

    /**
     * Each setter touches one field only, so they may run in any order.
     */
    public static void injectDispatcher(McashAdjustmentFragment obj, Bus bus) {
        obj.bus = bus;
    }

    public static void injectViewModelFactory(McashAdjustmentFragment obj, McashAdjustmentViewModel.Factory viewModelFactory) {
        obj.viewModelFactory = viewModelFactory;
    }
}
