/*
 * Ordinal-indexed case table for ExperimentConfig.AbuseMode: ORIGINAL maps to 1 and IMPROVED to 2,
 * and any constant not listed keeps the default 0.
 */
package com.melvarel.agentapp.v3.component.settings;

import com.melvarel.agentapp.v3.common.service.ExperimentConfig;

/**
 * Switch case table for {@link ExperimentConfig.AbuseMode}, indexed by ordinal.
 */
public final class RouteTypeMapping {
  public static final int[] $EnumSwitchMapping$0 = new int[ExperimentConfig.AbuseMode.values().length];

  static {
    $EnumSwitchMapping$0[ExperimentConfig.AbuseMode.ORIGINAL.ordinal()] = 1;
    $EnumSwitchMapping$0[ExperimentConfig.AbuseMode.IMPROVED.ordinal()] = 2;
  }
}
