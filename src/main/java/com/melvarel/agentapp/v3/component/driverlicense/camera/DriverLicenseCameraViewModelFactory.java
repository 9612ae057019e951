/*
 * Builds a DriverLicenseCameraViewModel by passing the given State straight to its constructor,
 * with no other dependencies.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera;

public final class DriverLicenseCameraViewModelFactory implements DriverLicenseCameraViewModel.Factory {
    @Override
    public DriverLicenseCameraViewModel create(State state) {
        return new DriverLicenseCameraViewModel(state);
    }
}
