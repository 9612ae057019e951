package com.melvarel.agentapp.v3.component.driverlicense.detail;

/**
 * Targets DriverLicenseGuideFragment. It declares no members beyond those of h.b.b.
 */
public interface DriverLicenseDetailActivityComponent extends h.b.b<DriverLicenseGuideFragment> {
    interface Builder extends h.b.b.a<DriverLicenseGuideFragment> {
    }
}
