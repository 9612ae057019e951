package com.melvarel.agentapp.v3.component.myinfo.driverlicense;

import dagger.android.AndroidInjector;

/**
 * Component interface for MyInfoDriverLicenseInfoFragment; its Builder declares nothing extra.
 */
public interface DriverLicenseInfoComponent extends AndroidInjector<MyInfoDriverLicenseInfoFragment> {
    interface Builder extends AndroidInjector.Factory<MyInfoDriverLicenseInfoFragment> {
    }
}
