package com.melvarel.agentapp.v3.component.main;

// Ordinal lookup table for switching over main state phases.
public final class MainStateMapping {
    /**
     * Only IDLE and START get case numbers; other phases read 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[MainState.Phase.values().length];

    static {
        $EnumSwitchMapping$0[MainState.Phase.IDLE.ordinal()] = 1;
        $EnumSwitchMapping$0[MainState.Phase.START.ordinal()] = 2;
    }
}
