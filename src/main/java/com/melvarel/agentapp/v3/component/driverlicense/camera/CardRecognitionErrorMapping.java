/*
 * Gives each CardRecognitionError constant a switch case number from 1 through 9 in declaration
 * order. The table is filled once, when the class is first initialized.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera;

// Ordinal lookup table for switches over CardRecognitionError.
public final class CardRecognitionErrorMapping {
    /**
     * Sized from values().length, so every ordinal is a valid index. A constant added without an
     * entry below keeps the array default 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[CardRecognitionError.values().length];

    static {
        // The numbers follow declaration order: IMAGE_TOO_BLURRED, ordinal 0, maps to 1, and
        // NOT_DRIVER_LICENSE, ordinal 8, maps to 9.
        $EnumSwitchMapping$0[CardRecognitionError.IMAGE_TOO_BLURRED.ordinal()] = 1;
        $EnumSwitchMapping$0[CardRecognitionError.CARD_AREA_NOT_FOUND.ordinal()] = 2;
        $EnumSwitchMapping$0[CardRecognitionError.IMAGE_TOO_SMALL.ordinal()] = 3;
        $EnumSwitchMapping$0[CardRecognitionError.RECOGNIZE_FAILURE.ordinal()] = 4;
        $EnumSwitchMapping$0[CardRecognitionError.ROM_FILE_NOT_FOUND.ordinal()] = 5;
        $EnumSwitchMapping$0[CardRecognitionError.LICENSE_EXPIRED.ordinal()] = 6;
        $EnumSwitchMapping$0[CardRecognitionError.REGISTRATION_NUMBER_FAILURE.ordinal()] = 7;
        $EnumSwitchMapping$0[CardRecognitionError.LICENSE_NUMBER_FAILURE.ordinal()] = 8;
        $EnumSwitchMapping$0[CardRecognitionError.NOT_DRIVER_LICENSE.ordinal()] = 9;
    }
}
