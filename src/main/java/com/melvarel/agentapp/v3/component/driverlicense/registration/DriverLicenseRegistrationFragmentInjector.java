/*
 * Static helpers that fill DriverLicenseRegistrationFragment's five injected fields: error
 * handler, dialog manager, progress dialog manager, toaster and assisted view model factory. Each
 * method performs one assignment to a package-visible field and reads nothing else, so they may
 * run in any order.
 */
package com.melvarel.agentapp.v3.component.driverlicense.registration;

import com.melvarel.agentapp.v3.base.ErrorHandler;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class DriverLicenseRegistrationFragmentInjector {
    /**
     * Stores the ErrorHandler in agentFallbackErrorHandler; nothing is checked, so null is kept as
     * given.
     */
    public static void injectBaseHelper(DriverLicenseRegistrationFragment driverLicenseRegistrationFragment, ErrorHandler errorHandler) {
        driverLicenseRegistrationFragment.agentFallbackErrorHandler = errorHandler;
    }

    public static void injectDialogManager(DriverLicenseRegistrationFragment driverLicenseRegistrationFragment, DialogManager dialogManager) {
        driverLicenseRegistrationFragment.dialogManager = dialogManager;
    }

    public static void injectProgressDialogManager(DriverLicenseRegistrationFragment driverLicenseRegistrationFragment, ProgressDialogManager progressDialogManager) {
        driverLicenseRegistrationFragment.progressDialogManager = progressDialogManager;
    }

    public static void injectNavigator(DriverLicenseRegistrationFragment driverLicenseRegistrationFragment, Toaster toaster) {
        driverLicenseRegistrationFragment.toaster = toaster;
    }

    /**
     * Keeps the AssistedFactory rather than a view model, so a view model is built only later,
     * when create is called with a State.
     */
    public static void injectViewModelFactory(DriverLicenseRegistrationFragment driverLicenseRegistrationFragment, DriverLicenseRegistrationViewModel.AssistedFactory assistedFactory) {
        driverLicenseRegistrationFragment.viewModelFactory = assistedFactory;
    }
}
