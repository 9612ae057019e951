/*
 * Static setters that fill a CertFragment's dependency fields directly: account manager, fallback
 * error handler, dialog manager, toaster and view model factory. They depend on those fields being
 * visible within this package. Each setter overwrites its field without a null check, and the
 * setters can run in any order.
 */
package com.melvarel.agentapp.v3.component.cert;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import com.melvarel.agentapp.v3.common.service.AccountManager;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class CertInjector {
    public static void setAccountManager(CertFragment certFragment, AccountManager accountManager) {
        certFragment.accountManager = accountManager;
    }

    /**
     * This fills agentFallbackErrorHandler, the same field name the other screen injectors in this
     * document set.
     */
    public static void setAgentFallbackErrorHandler(CertFragment certFragment, ErrorHandler errorHandler) {
        certFragment.agentFallbackErrorHandler = errorHandler;
    }

    public static void setDialogManager(CertFragment certFragment, DialogManager dialogManager) {
        certFragment.dialogManager = dialogManager;
    }

    public static void setToaster(CertFragment certFragment, Toaster toaster) {
        certFragment.toaster = toaster;
    }

    /**
     * Takes the CertViewModel.CertViewModelFactory interface, which CertViewModelFactory implements.
     */
    public static void setViewModelFactory(CertFragment certFragment, CertViewModel.CertViewModelFactory certViewModelFactory) {
        // Later view model creation goes through this factory, which needs a CertEntryReason on
        // each call.
        certFragment.viewModelFactory = certViewModelFactory;
    }
}
