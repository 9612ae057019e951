/*
 * Static setters that write dependencies straight into the fields of an
 * InformedAgreementDetailFragment, one field per method. They reach those fields directly, so the
 * fields must be visible within this package. Each call overwrites the field without a null check,
 * and no order between the setters is enforced.
 */
package com.melvarel.agentapp.v3.component.agreement.informeddetail;

import com.melvarel.agentapp.v3.base.ErrorHandler;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;

public final class InformedAgreementDetailInjector {
    public static void setAgentFallbackErrorHandler(InformedAgreementDetailFragment informedAgreementDetailFragment, ErrorHandler errorHandler) {
        informedAgreementDetailFragment.agentFallbackErrorHandler = errorHandler;
    }

    public static void setDialogManager(InformedAgreementDetailFragment informedAgreementDetailFragment, DialogManager dialogManager) {
        informedAgreementDetailFragment.dialogManager = dialogManager;
    }

    public static void setProgressDialogManager(InformedAgreementDetailFragment informedAgreementDetailFragment, ProgressDialogManager progressDialogManager) {
        informedAgreementDetailFragment.progressDialogManager = progressDialogManager;
    }

    /**
     * The field takes the factory interface, not a view model, so any implementation can be
     * supplied, such as InformedAgreementDetailViewModelFactory.
     */
    public static void setViewModelFactory(InformedAgreementDetailFragment informedAgreementDetailFragment, InformedAgreementDetailViewModel.Factory factory) {
        informedAgreementDetailFragment.viewModelFactory = factory;
    }
}
