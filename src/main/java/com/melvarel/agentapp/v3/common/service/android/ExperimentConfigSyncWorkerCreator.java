/*
 * Creates ExperimentConfigSyncWorker instances, holding the experiment configuration as a provider
 * that is resolved on each create call rather than at construction.
 */
package com.melvarel.agentapp.v3.common.service.android;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.melvarel.agentapp.v3.base.WorkerCreator;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ExperimentConfigSyncWorkerCreator implements WorkerCreator {
  private final Provider<ExperimentConfig> experimentConfig;

  @Inject
  public ExperimentConfigSyncWorkerCreator(Provider<ExperimentConfig> experimentConfig) {
    this.experimentConfig = experimentConfig;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters workerParams) {
    // Resolves the provider once per worker, so each worker gets whatever instance the provider
    // yields at that call.
    return new ExperimentConfigSyncWorker(context, workerParams, experimentConfig.get());
  }
}
