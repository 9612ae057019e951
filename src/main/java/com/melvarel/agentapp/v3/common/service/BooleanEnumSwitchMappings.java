package com.melvarel.agentapp.v3.common.service;

/* Maps enum ordinals to the case numbers used by switches over them. */
public final class BooleanEnumSwitchMappings {
    /**
     * Sized by the full enum. Constants other than TRUE and FALSE keep 0, which matches no case
     * and falls to the default branch.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ExperimentConfig.AbuseBanTimerToggle.values().length];

    static {
        $EnumSwitchMapping$0[ExperimentConfig.AbuseBanTimerToggle.TRUE.ordinal()] = 1;
        $EnumSwitchMapping$0[ExperimentConfig.AbuseBanTimerToggle.FALSE.ordinal()] = 2;
    }
}
