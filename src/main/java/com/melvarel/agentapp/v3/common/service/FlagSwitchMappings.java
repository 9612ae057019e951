/*
 * Maps the abuse-package toggle's TRUE to branch 1 and FALSE to branch 2, indexed by ordinal; any
 * unlisted constant of that enum reads 0 and lands in a switch's default branch.
 */
package com.melvarel.agentapp.v3.common.service;

// Ordinal-to-branch table for switches over ExperimentConfig.AbusePackageDetectorToggle (was ExperimentConfig.Flag).
public final class FlagSwitchMappings {
  public static final int[] $EnumSwitchMapping$0 = new int[ExperimentConfig.AbusePackageDetectorToggle.values().length];

  static {
    $EnumSwitchMapping$0[ExperimentConfig.AbusePackageDetectorToggle.TRUE.ordinal()] = 1;
    $EnumSwitchMapping$0[ExperimentConfig.AbusePackageDetectorToggle.FALSE.ordinal()] = 2;
  }
}
