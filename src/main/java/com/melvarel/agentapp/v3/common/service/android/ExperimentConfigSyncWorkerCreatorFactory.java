/*
 * Dagger factory for ExperimentConfigSyncWorkerCreator. get() passes the stored provider
 * unresolved to newInstance, which builds a new creator on every call, and the static create wraps
 * a provider in a factory.
 */
package com.melvarel.agentapp.v3.common.service.android;

import com.melvarel.agentapp.v3.common.service.ExperimentConfig;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExperimentConfigSyncWorkerCreatorFactory implements Factory<ExperimentConfigSyncWorkerCreator> {
  private final Provider<ExperimentConfig> experimentConfig;

  public ExperimentConfigSyncWorkerCreatorFactory(Provider<ExperimentConfig> experimentConfig) {
    this.experimentConfig = experimentConfig;
  }

  @Override
  public ExperimentConfigSyncWorkerCreator get() {
    // Hands over the provider itself, so the configuration is not resolved until a worker is
    // created.
    return newInstance(experimentConfig);
  }

  public static ExperimentConfigSyncWorkerCreatorFactory create(
      Provider<ExperimentConfig> experimentConfig) {
    return new ExperimentConfigSyncWorkerCreatorFactory(experimentConfig);
  }

  public static ExperimentConfigSyncWorkerCreator newInstance(
      Provider<ExperimentConfig> experimentConfig) {
    return new ExperimentConfigSyncWorkerCreator(experimentConfig);
  }
}
