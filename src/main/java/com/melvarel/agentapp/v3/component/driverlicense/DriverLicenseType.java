/*
 * Lists six driver license classes, each with a fixed Korean display label that getLabel returns
 * unchanged.
 */
package com.melvarel.agentapp.v3.component.driverlicense;

public enum DriverLicenseType {
    FIRST_CLASS_LARGE("1종 대형"),
    FIRST_CLASS_ORDINARY("1종 보통"),
    FIRST_CLASS_SMALL("1종 소형"),
    SECOND_CLASS_ORDINARY("2종 보통"),
    SECOND_CLASS_SMALL("2종 소형"),
    SECOND_CLASS_MOTORIZED_BICYCLE("원동기")
    ;

    /**
     * Set once by the constructor and final, so a constant's label never changes at runtime.
     */
    private final String label;

    DriverLicenseType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
