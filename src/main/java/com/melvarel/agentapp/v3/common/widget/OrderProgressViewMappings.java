package com.melvarel.agentapp.v3.common.widget;

public final class OrderProgressViewMappings {
    /**
     * Indexed by CornerStyle (formerly referenced as Side) ordinal: LEFT gets 1, RIGHT 2, BOTH 3, and any other constant stays 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[OrderProgressView.CornerStyle.values().length];

    static {
        $EnumSwitchMapping$0[OrderProgressView.CornerStyle.LEFT.ordinal()] = 1;
        $EnumSwitchMapping$0[OrderProgressView.CornerStyle.RIGHT.ordinal()] = 2;
        $EnumSwitchMapping$0[OrderProgressView.CornerStyle.BOTH.ordinal()] = 3;
    }
}
