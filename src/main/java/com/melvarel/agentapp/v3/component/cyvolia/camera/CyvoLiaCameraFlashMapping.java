package com.melvarel.agentapp.v3.component.cyvolia.camera;

public final class CyvoLiaCameraFlashMapping {
    /**
     * Indexed by ordinal of m.a.a.b.b.b; OFF, ON, TORCH and AUTO map to 1 to 4.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[m.a.a.b.b.b.values().length];

    static {
        $EnumSwitchMapping$0[m.a.a.b.b.b.OFF.ordinal()] = 1;
        $EnumSwitchMapping$0[m.a.a.b.b.b.ON.ordinal()] = 2;
        $EnumSwitchMapping$0[m.a.a.b.b.b.TORCH.ordinal()] = 3;
        $EnumSwitchMapping$0[m.a.a.b.b.b.AUTO.ordinal()] = 4;
    }
}
