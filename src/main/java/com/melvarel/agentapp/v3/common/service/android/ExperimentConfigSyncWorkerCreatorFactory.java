package com.melvarel.agentapp.v3.common.service.android;

import com.melvarel.agentapp.v3.common.service.ExperimentConfig;

/**
 * Supplies a new ExperimentConfigSyncWorkerCreator on each get() call.
 */
public final class ExperimentConfigSyncWorkerCreatorFactory implements h.c.c<ExperimentConfigSyncWorkerCreator> {
  private final k.a.a<ExperimentConfig> experimentConfig;

  public ExperimentConfigSyncWorkerCreatorFactory(k.a.a<ExperimentConfig> experimentConfig) {
    this.experimentConfig = experimentConfig;
  }

  @Override
  public ExperimentConfigSyncWorkerCreator get() {
    // The handle is passed on unresolved; the creator calls get() when it builds a worker.
    return newInstance(experimentConfig);
  }

  public static ExperimentConfigSyncWorkerCreatorFactory create(
      k.a.a<ExperimentConfig> experimentConfig) {
    return new ExperimentConfigSyncWorkerCreatorFactory(experimentConfig);
  }

  public static ExperimentConfigSyncWorkerCreator newInstance(
      k.a.a<ExperimentConfig> experimentConfig) {
    return new ExperimentConfigSyncWorkerCreator(experimentConfig);
  }
}
