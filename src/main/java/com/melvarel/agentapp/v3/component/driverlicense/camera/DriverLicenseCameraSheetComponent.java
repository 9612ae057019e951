package com.melvarel.agentapp.v3.component.driverlicense.camera;

import dagger.android.AndroidInjector;

/**
 * Targets DriverLicenseCameraFragment. It declares no members beyond those of AndroidInjector.
 */
public interface DriverLicenseCameraSheetComponent extends AndroidInjector<DriverLicenseCameraFragment> {
    interface Builder extends AndroidInjector.Factory<DriverLicenseCameraFragment> {
    }
}
