/*
 * Static setters place four dependencies into fields of an EmploymentInsuranceInfoFragment: an
 * error handler, a progress dialog manager, a Toaster and the view model factory. Each setter
 * writes exactly one field and reads nothing, so they can run in any order.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class EmploymentInsuranceInjector {
    public static void injectBase(EmploymentInsuranceInfoFragment fragment, ErrorHandler errorHandler) {
        fragment.appEnvironment = errorHandler;
    }

    public static void injectProgressDialogManager(EmploymentInsuranceInfoFragment fragment, ProgressDialogManager progressDialogManager) {
        fragment.progressDialogManager = progressDialogManager;
    }

    public static void injectCommonService(EmploymentInsuranceInfoFragment fragment, Toaster toaster) {
        fragment.toaster = toaster;
    }

    public static void injectViewModelFactory(EmploymentInsuranceInfoFragment fragment, EmploymentInsuranceInfoViewModel.AssistedFactory viewModelFactory) {
        // The field receives the AssistedFactory type that EmploymentInsuranceInfoViewModelFactory
        // implements.
        fragment.viewModelFactoryEmploymentInfo = viewModelFactory;
    }
}
