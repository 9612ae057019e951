/*
 * Static helpers that assign DriverLicenseCameraFragment's dialog manager and view model factory
 * directly into its package-visible fields. Each is a single independent assignment, so call order
 * does not matter.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;

public final class DriverLicenseCameraSheetInjector {
    public static void injectDialogManager(DriverLicenseCameraFragment driverLicenseCameraFragment, DialogManager dialogManager) {
        driverLicenseCameraFragment.dialogManager = dialogManager;
    }

    public static void injectViewModelFactory(DriverLicenseCameraFragment driverLicenseCameraFragment, DriverLicenseCameraViewModel.Factory factory) {
        driverLicenseCameraFragment.viewModelFactory = factory;
    }
}
