package com.melvarel.agentapp.v3.component.driverlicense.registration;

import dagger.android.AndroidInjector;

/**
 * Component for DriverLicenseRegistrationFragment. It declares no members beyond those of AndroidInjector.
 */
public interface DriverLicenseRegistrationFragmentComponent extends AndroidInjector<DriverLicenseRegistrationFragment> {
    interface Builder extends AndroidInjector.Factory<DriverLicenseRegistrationFragment> {
    }
}
