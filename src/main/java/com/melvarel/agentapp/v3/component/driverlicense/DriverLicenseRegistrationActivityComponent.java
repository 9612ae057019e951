package com.melvarel.agentapp.v3.component.driverlicense;

import dagger.android.AndroidInjector;

/**
 * Component for DriverLicenseRegistrationActivity. It declares no members beyond those of AndroidInjector.
 */
public interface DriverLicenseRegistrationActivityComponent extends AndroidInjector<DriverLicenseRegistrationActivity> {
    /**
     * Declares nothing of its own. Its type argument must stay the same activity as the enclosing
     * component's.
     */
    interface Builder extends AndroidInjector.Factory<DriverLicenseRegistrationActivity> {
    }
}
