/*
 * Static setters that copy injected services into McashHistoryFragment's fields one at a time.
 * Each method writes one field and reads nothing, so the calls may run in any order and a later
 * call for the same field replaces the earlier value.
 */
package com.melvarel.agentapp.v3.component.mcash.history;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import com.melvarel.agentapp.v3.common.service.RemoteConfig;
import com.squareup.otto.Bus;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class McashHistoryFragmentInjector {

    /**
     * Stores the argument unchecked; a null handler is kept as null.
     */
    public static void injectBaseDependency(McashHistoryFragment obj,
                                            ErrorHandler agentFallbackErrorHandler) {
        obj.agentFallbackErrorHandler = agentFallbackErrorHandler;
    }

    public static void injectDispatcher(McashHistoryFragment obj, Bus bus) {
        obj.bus = bus;
    }

    /**
     * Assigns dialogManager directly, the same way as the inject methods.
     */
    public static void setObjDialogManager(McashHistoryFragment obj,
                                           DialogManager dialogManager) {
        obj.dialogManager = dialogManager;
    }

    public static void setProgressDialogManager(McashHistoryFragment obj,
                                                ProgressDialogManager progressDialogManager) {
        obj.progressDialogManager = progressDialogManager;
    }

    public static void injectCommonService(McashHistoryFragment obj,
                                           RemoteConfig remoteConfig) {
        obj.remoteConfig = remoteConfig;
    }

    /**
     * Sets the toaster field only.
     */
    public static void injectServiceHolder(McashHistoryFragment obj, Toaster toaster) {
        obj.toaster = toaster;
    }

    /**
     * The factory is stored without being called, so no view model is built here.
     */
    public static void injectViewModelFactory(
        McashHistoryFragment obj,
        McashHistoryViewModel.Factory viewModelFactory) {
        obj.viewModelFactory = viewModelFactory;
    }
}
