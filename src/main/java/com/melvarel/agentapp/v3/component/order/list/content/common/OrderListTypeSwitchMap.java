/*
 * Maps ExperimentConfig.AbuseMode ordinals to case numbers once at class load: ORIGINAL gives 1
 * and IMPROVED gives 2. Any other mode reads zero.
 */
package com.melvarel.agentapp.v3.component.order.list.content.common;

import com.melvarel.agentapp.v3.common.service.ExperimentConfig;

// Ordinal lookup table used by switches over ExperimentConfig.Variant.
public final class OrderListTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[ExperimentConfig.AbuseMode.values().length];

    static {
        $EnumSwitchMapping$0[ExperimentConfig.AbuseMode.ORIGINAL.ordinal()] = 1;
        $EnumSwitchMapping$0[ExperimentConfig.AbuseMode.IMPROVED.ordinal()] = 2;
    }
}
