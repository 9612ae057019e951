/*
 * Lookup tables indexed by FlashMode ordinal that turn each constant into a small case number for
 * switch statements.
 */
package com.melvarel.agentapp.v3.component.order.deliveryphoto;

import app.camera.FlashMode;

public final class FlashModeMapping {

    public static final int[] $EnumSwitchMapping$0 = new int[FlashMode.values().length];

    public static final int[] $EnumSwitchMapping$1;

    static {
        // Only OFF gets a case, 1, in this table; every other mode stays 0.
        $EnumSwitchMapping$0[FlashMode.OFF.ordinal()] = 1;
        $EnumSwitchMapping$1 = new int[FlashMode.values().length];
        // The second table numbers OFF, ON, TORCH and AUTO as 1 to 4.
        $EnumSwitchMapping$1[FlashMode.OFF.ordinal()] = 1;
        $EnumSwitchMapping$1[FlashMode.ON.ordinal()] = 2;
        $EnumSwitchMapping$1[FlashMode.TORCH.ordinal()] = 3;
        $EnumSwitchMapping$1[FlashMode.AUTO.ordinal()] = 4;
    }
}
