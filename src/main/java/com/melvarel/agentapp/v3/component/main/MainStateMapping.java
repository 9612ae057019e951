package com.melvarel.agentapp.v3.component.main;

// Ordinal lookup table for switching over main state phases.
public final class MainStateMapping {
    /**
     * Only IDLE and START get case numbers; other phases read 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[State.DrawerState.values().length];

    static {
        $EnumSwitchMapping$0[State.DrawerState.IDLE.ordinal()] = 1;
        $EnumSwitchMapping$0[State.DrawerState.START.ordinal()] = 2;
    }
}
