package com.melvarel.agentapp.v3.common.service;

// Ordinal-to-branch table for switches over ExperimentConfig.Toggle.
public final class ToggleSwitchMappings {
  /**
   * A Toggle other than TRUE or FALSE stays 0 and takes default.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[ExperimentConfig.Toggle.values().length];

  static {
    $EnumSwitchMapping$0[ExperimentConfig.Toggle.TRUE.ordinal()] = 1;
    $EnumSwitchMapping$0[ExperimentConfig.Toggle.FALSE.ordinal()] = 2;
  }
}
