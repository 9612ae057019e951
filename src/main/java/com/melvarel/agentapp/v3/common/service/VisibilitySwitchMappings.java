/*
 * Maps the schedule-menu visibility's SHOW to branch 1 and HIDE to branch 2, indexed by ordinal;
 * any unlisted constant reads 0 and reaches a switch's default branch.
 */
package com.melvarel.agentapp.v3.common.service;

// Ordinal-to-branch table for switches over ExperimentConfig.ScheduleMenuVisibility (was ExperimentConfig.Visibility).
public final class VisibilitySwitchMappings {
  public static final int[] $EnumSwitchMapping$0 = new int[ExperimentConfig.ScheduleMenuVisibility.values().length];

  static {
    $EnumSwitchMapping$0[ExperimentConfig.ScheduleMenuVisibility.SHOW.ordinal()] = 1;
    $EnumSwitchMapping$0[ExperimentConfig.ScheduleMenuVisibility.HIDE.ordinal()] = 2;
  }
}
