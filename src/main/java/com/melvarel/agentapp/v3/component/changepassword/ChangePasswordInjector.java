/*
 * Static setters that write six dependencies straight into a ChangePasswordFragment's fields:
 * account manager, fallback error handler, dialog manager, progress dialog manager, toaster and
 * view model factory. These setters take ChangePasswordFragment, not the ChangePasswordFragment2
 * type the subcomponent injects. Each method sets exactly one field with no null check or ordering
 * rule, relying on the fields being visible within this package.
 */
package com.melvarel.agentapp.v3.component.changepassword;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import com.melvarel.agentapp.v3.common.service.AccountManager;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class ChangePasswordInjector {
    /**
     * Replaces any AccountManager already set; the fragment keeps only the last value passed.
     */
    public static void setAccountManager(ChangePasswordFragment changePasswordFragment, AccountManager accountManager) {
        changePasswordFragment.accountManager = accountManager;
    }

    public static void setAgentFallbackErrorHandler(ChangePasswordFragment changePasswordFragment, ErrorHandler errorHandler) {
        changePasswordFragment.agentFallbackErrorHandler = errorHandler;
    }

    public static void setDialogManager(ChangePasswordFragment changePasswordFragment, DialogManager dialogManager) {
        changePasswordFragment.dialogManager = dialogManager;
    }

    public static void setProgressDialogManager(ChangePasswordFragment changePasswordFragment, ProgressDialogManager progressDialogManager) {
        changePasswordFragment.progressDialogManager = progressDialogManager;
    }

    public static void setToaster(ChangePasswordFragment changePasswordFragment, Toaster toaster) {
        changePasswordFragment.toaster = toaster;
    }

    /**
     * Stores the ChangePasswordViewModel.Factory interface, which ChangePasswordViewModelFactory
     * implements, so view models are built later through it.
     */
    public static void setViewModelFactory(ChangePasswordFragment changePasswordFragment, ChangePasswordViewModel.Factory factory) {
        changePasswordFragment.viewModelFactory = factory;
    }
}
