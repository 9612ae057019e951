/*
 * Static helpers that write FindPasswordFragment's error handler, progress dialog manager, toaster
 * and view model factory into its package-visible fields. Each is one independent assignment, so
 * order is free.
 */
package com.melvarel.agentapp.v3.component.findpassword;

import com.melvarel.agentapp.v3.base.ErrorHandler;

import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class FindPasswordActivityInjector {
    public static void injectBaseHelper(FindPasswordFragment findPasswordFragment, ErrorHandler errorHandler) {
        findPasswordFragment.agentFallbackErrorHandler = errorHandler;
    }

    public static void injectProgressDialogManager(FindPasswordFragment findPasswordFragment, ProgressDialogManager progressDialogManager) {
        findPasswordFragment.progressDialogManager = progressDialogManager;
    }

    public static void injectNavigator(FindPasswordFragment findPasswordFragment, Toaster toaster) {
        findPasswordFragment.toaster = toaster;
    }

    /**
     * Stores the factory type nested in FindPasswordViewModel; the view model itself is built only
     * when createViewModel is later called with a State.
     */
    public static void injectViewModelFactory(FindPasswordFragment findPasswordFragment, FindPasswordViewModel.FindPasswordViewModelFactory viewModelFactory) {
        findPasswordFragment.viewModelFactory = viewModelFactory;
    }
}
