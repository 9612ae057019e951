/*
 * Static setters that assign the error handler, progress dialog manager, toaster and view model
 * factory directly to an AgreementLoginFragment's fields. Direct access works because the fields
 * are visible within this package. Nothing checks for null, and repeated calls simply replace the
 * previous value.
 */
package com.melvarel.agentapp.v3.component.agreement.login;

import com.melvarel.agentapp.v3.base.ErrorHandler;

import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class LoginAgreementInjector {
    public static void setAgentFallbackErrorHandler(AgreementLoginFragment agreementLoginFragment, ErrorHandler errorHandler) {
        agreementLoginFragment.agentFallbackErrorHandler = errorHandler;
    }

    public static void setProgressDialogManager(AgreementLoginFragment agreementLoginFragment, ProgressDialogManager progressDialogManager) {
        agreementLoginFragment.progressDialogManager = progressDialogManager;
    }

    public static void setToaster(AgreementLoginFragment agreementLoginFragment, Toaster toaster) {
        agreementLoginFragment.toaster = toaster;
    }

    /**
     * Stores the LoginAgreementViewModel.Factory interface, which LoginAgreementViewModelFactory
     * implements.
     */
    public static void setViewModelFactory(AgreementLoginFragment agreementLoginFragment, LoginAgreementViewModel.Factory factory) {
        agreementLoginFragment.viewModelFactory = factory;
    }
}
