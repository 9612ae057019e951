package com.melvarel.agentapp.v3.component.driverlicense.camera;

/**
 * Targets DriverLicenseCameraFragment. It declares no members beyond those of h.b.b.
 */
public interface DriverLicenseCameraSheetComponent extends h.b.b<DriverLicenseCameraFragment> {
    interface Builder extends h.b.b.a<DriverLicenseCameraFragment> {
    }
}
