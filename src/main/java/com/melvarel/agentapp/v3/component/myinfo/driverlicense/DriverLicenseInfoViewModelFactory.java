/*
 * Creates a MyInfoDriverLicenseInfoViewModel from the given State alone, with no other
 * dependencies to supply.
 */
package com.melvarel.agentapp.v3.component.myinfo.driverlicense;

public final class DriverLicenseInfoViewModelFactory implements MyInfoDriverLicenseInfoViewModel.Factory {
    @Override
    public MyInfoDriverLicenseInfoViewModel create(State state) {
        return new MyInfoDriverLicenseInfoViewModel(state);
    }
}
