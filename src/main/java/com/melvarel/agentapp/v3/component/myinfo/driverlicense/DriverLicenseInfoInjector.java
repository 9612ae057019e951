/*
 * Holds one static setter that stores the view model factory in a field of
 * MyInfoDriverLicenseInfoFragment.
 */
package com.melvarel.agentapp.v3.component.myinfo.driverlicense;

public final class DriverLicenseInfoInjector {
    public static void injectViewModelFactory(MyInfoDriverLicenseInfoFragment fragment, MyInfoDriverLicenseInfoViewModel.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
