package com.melvarel.agentapp.v3.component.myinfo.driverlicense;

/**
 * Component interface for MyInfoDriverLicenseInfoFragment; its Builder declares nothing extra.
 */
public interface DriverLicenseInfoComponent extends h.b.b<MyInfoDriverLicenseInfoFragment> {
    interface Builder extends h.b.b.a<MyInfoDriverLicenseInfoFragment> {
    }
}
