package com.melvarel.agentapp.v3.component.cyvolia.camera;

import app.camera.FlashMode;

public final class CyvoLiaCameraFlashMapping {
    /**
     * Indexed by ordinal of FlashMode; OFF, ON, TORCH and AUTO map to 1 to 4.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[FlashMode.values().length];

    static {
        $EnumSwitchMapping$0[FlashMode.OFF.ordinal()] = 1;
        $EnumSwitchMapping$0[FlashMode.ON.ordinal()] = 2;
        $EnumSwitchMapping$0[FlashMode.TORCH.ordinal()] = 3;
        $EnumSwitchMapping$0[FlashMode.AUTO.ordinal()] = 4;
    }
}
