/*
 * Names nine card recognition error kinds; their declaration order fixes the ordinals that
 * CardRecognitionErrorMapping indexes by.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera;

public enum CardRecognitionError {
    IMAGE_TOO_BLURRED,
    CARD_AREA_NOT_FOUND,
    IMAGE_TOO_SMALL,
    RECOGNIZE_FAILURE,
    ROM_FILE_NOT_FOUND,
    LICENSE_EXPIRED,
    REGISTRATION_NUMBER_FAILURE,
    LICENSE_NUMBER_FAILURE,
    NOT_DRIVER_LICENSE
}
