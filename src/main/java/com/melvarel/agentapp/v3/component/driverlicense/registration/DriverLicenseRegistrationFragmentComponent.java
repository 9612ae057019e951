package com.melvarel.agentapp.v3.component.driverlicense.registration;

/**
 * Component for DriverLicenseRegistrationFragment. It declares no members beyond those of h.b.b.
 */
public interface DriverLicenseRegistrationFragmentComponent extends h.b.b<DriverLicenseRegistrationFragment> {
    interface Builder extends h.b.b.a<DriverLicenseRegistrationFragment> {
    }
}
