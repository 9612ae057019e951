/*
 * Static setters that write an Otto Bus, a Toaster and a view-model factory into the fragment's
 * fields, one field per method.
 */
package com.melvarel.agentapp.v3.component.order.history;

import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class OrderHistoryInjector {
    public static void injectEventBus(OrderHistoryFragment fragment,
                                      com.squareup.otto.Bus bus) {
            fragment.bus = bus;
    }

    /**
     * Despite its name, this only sets the toaster field.
     */
    public static void injectService(OrderHistoryFragment fragment,
                                     Toaster toaster) {
        fragment.toaster = toaster;
    }

    public static void injectViewModelFactory(OrderHistoryFragment fragment,
                                              OrderHistoryViewModel.ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
