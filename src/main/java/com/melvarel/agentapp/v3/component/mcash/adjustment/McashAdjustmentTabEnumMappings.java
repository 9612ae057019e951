package com.melvarel.agentapp.v3.component.mcash.adjustment;

// Ordinal lookup table for switches over the adjustment tabs.
public final class McashAdjustmentTabEnumMappings {

    /**
     * Tab constants missing from this table keep slot 0, which is none of the labels 1 to 3.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[State.Tab.values().length];

    static {
        $EnumSwitchMapping$0[State.Tab.IN_PROGRESS.ordinal()] = 1;
        $EnumSwitchMapping$0[State.Tab.COMPLETED.ordinal()] = 2;
        $EnumSwitchMapping$0[State.Tab.STOPPED.ordinal()] = 3;
    }

}
