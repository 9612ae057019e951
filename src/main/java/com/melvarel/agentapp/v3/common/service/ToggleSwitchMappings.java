/*
 * Maps the log-collector toggle's TRUE to branch 1 and FALSE to branch 2; any unlisted constant of
 * that enum reads 0 and goes to a switch's default branch.
 */
package com.melvarel.agentapp.v3.common.service;

// Ordinal-to-branch table for switches over ExperimentConfig.LogCollectorToggle (was ExperimentConfig.Toggle).
public final class ToggleSwitchMappings {
  public static final int[] $EnumSwitchMapping$0 = new int[ExperimentConfig.LogCollectorToggle.values().length];

  static {
    $EnumSwitchMapping$0[ExperimentConfig.LogCollectorToggle.TRUE.ordinal()] = 1;
    $EnumSwitchMapping$0[ExperimentConfig.LogCollectorToggle.FALSE.ordinal()] = 2;
  }
}
