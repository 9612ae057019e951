package com.melvarel.agentapp.v3.component.driverlicense;

/**
 * Component for DriverLicenseRegistrationActivity. It declares no members beyond those of h.b.b.
 */
public interface DriverLicenseRegistrationActivityComponent extends h.b.b<DriverLicenseRegistrationActivity> {
    /**
     * Declares nothing of its own. Its type argument must stay the same activity as the enclosing
     * component's.
     */
    interface Builder extends h.b.b.a<DriverLicenseRegistrationActivity> {
    }
}
