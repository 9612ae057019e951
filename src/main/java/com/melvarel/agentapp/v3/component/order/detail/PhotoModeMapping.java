/*
 * Maps ExperimentConfig.Variant by ordinal to a case number: ORIGINAL is 1, IMPROVED is 2, and any
 * other variant stays 0.
 */
package com.melvarel.agentapp.v3.component.order.detail;

import com.melvarel.agentapp.v3.common.service.ExperimentConfig;

public final class PhotoModeMapping {

    public static final int[] $EnumSwitchMapping$0 = new int[ExperimentConfig.Variant.values().length];

    static {
        $EnumSwitchMapping$0[ExperimentConfig.Variant.ORIGINAL.ordinal()] = 1;
        $EnumSwitchMapping$0[ExperimentConfig.Variant.IMPROVED.ordinal()] = 2;
    }
}
