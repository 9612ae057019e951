package com.melvarel.agentapp.v3.component.driverlicense.detail;

import dagger.android.AndroidInjector;

/**
 * Targets DriverLicenseGuideFragment. It declares no members beyond those of AndroidInjector.
 */
public interface DriverLicenseDetailActivityComponent extends AndroidInjector<DriverLicenseGuideFragment> {
    interface Builder extends AndroidInjector.Factory<DriverLicenseGuideFragment> {
    }
}
