/*
 * Static setters fill five fields of an EmploymentInsuranceSubmitFragment: an error handler, a
 * DialogManager, a ProgressDialogManager, a Toaster and the view model factory. Each setter writes
 * one field and none reads another, so they can run in any order.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance.edit;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class EmploymentInsuranceSubmitInjector {
    public static void injectBase(EmploymentInsuranceSubmitFragment fragment, ErrorHandler errorHandler) {
        // The ErrorHandler goes to agentFallbackErrorHandler, the same field name that
        // NoticeDetailInjector writes on its fragment.
        fragment.agentFallbackErrorHandler = errorHandler;
    }

    public static void injectDialogManager(EmploymentInsuranceSubmitFragment fragment, DialogManager dialogManager) {
        fragment.dialogManager = dialogManager;
    }

    public static void injectProgressDialogManager(EmploymentInsuranceSubmitFragment fragment, ProgressDialogManager progressDialogManager) {
        fragment.progressDialogManager = progressDialogManager;
    }

    public static void injectCommonService(EmploymentInsuranceSubmitFragment fragment, Toaster toaster) {
        fragment.toaster = toaster;
    }

    public static void injectViewModelFactory(EmploymentInsuranceSubmitFragment fragment, EmploymentInsuranceSubmitViewModel.Factory viewModelFactory) {
        fragment.viewModelFactoryEmploymentSubmit = viewModelFactory;
    }
}
