package com.melvarel.agentapp.v3.component.settings;

import com.melvarel.agentapp.v3.common.service.ExperimentConfig;

/**
 * Switch case table for {@link ExperimentConfig.Variant}, indexed by ordinal.
 */
public final class RouteTypeMapping {
  /**
   * Only ORIGINAL and IMPROVED get nonzero slots; any other Variant constant reads as 0, Java's
   * default.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[ExperimentConfig.Variant.values().length];

  static {
    $EnumSwitchMapping$0[ExperimentConfig.Variant.ORIGINAL.ordinal()] = 1;
    $EnumSwitchMapping$0[ExperimentConfig.Variant.IMPROVED.ordinal()] = 2;
  }
}
