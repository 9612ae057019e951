/*
 * Writes an ExperimentConfig and an AppPreferences into fields of a
 * SingleFragmentDaggerReduxActivity. Each static method assigns one field as given, with no null
 * check.
 */
package com.melvarel.agentapp.v3.base;

import com.melvarel.agentapp.v3.common.service.AppPreferences;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;

public final class ReduxActivityInjectors {
  public static void setNetworkService(SingleFragmentDaggerReduxActivity instance,
      ExperimentConfig experimentConfig) {
    instance.experimentConfig = experimentConfig;
  }

  public static void setStorageService(SingleFragmentDaggerReduxActivity instance,
      AppPreferences localConfig) {
    instance.localConfig = localConfig;
  }
}
