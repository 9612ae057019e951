package com.melvarel.agentapp.v3.common.service;

// Ordinal-to-branch table for switches over ExperimentConfig.Visibility.
public final class VisibilitySwitchMappings {
  /**
   * Any Visibility other than SHOW and HIDE stays 0, the default branch.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[ExperimentConfig.Visibility.values().length];

  static {
    $EnumSwitchMapping$0[ExperimentConfig.Visibility.SHOW.ordinal()] = 1;
    $EnumSwitchMapping$0[ExperimentConfig.Visibility.HIDE.ordinal()] = 2;
  }
}
