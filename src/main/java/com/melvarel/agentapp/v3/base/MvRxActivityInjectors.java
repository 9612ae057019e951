/*
 * Writes an ExperimentConfig and an AppPreferences into fields of a
 * SingleFragmentDaggerMvRxActivity. Each static method assigns one field as given, with no null
 * check.
 */
package com.melvarel.agentapp.v3.base;

import com.melvarel.agentapp.v3.common.service.AppPreferences;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;

public final class MvRxActivityInjectors {
  public static void setNetworkService(SingleFragmentDaggerMvRxActivity instance,
      ExperimentConfig experimentConfig) {
    instance.experimentConfig = experimentConfig;
  }

  public static void setStorageService(SingleFragmentDaggerMvRxActivity instance,
      AppPreferences localConfig) {
    instance.localConfig = localConfig;
  }
}
