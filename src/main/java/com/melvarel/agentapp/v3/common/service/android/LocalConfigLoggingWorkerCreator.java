/*
 * Creates LocalConfigLoggingWorker instances, keeping the agent data service and network monitor
 * behind providers and resolving both again each time create runs.
 */
package com.melvarel.agentapp.v3.common.service.android;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.melvarel.agentapp.v3.base.WorkerCreator;

import net.fenvinex.android.lastmile.common.common.service.NetworkMonitor;

import network.data.agent.AgentDataInfraService;

import javax.inject.Inject;
import javax.inject.Provider;

public final class LocalConfigLoggingWorkerCreator implements WorkerCreator {
  private final Provider<AgentDataInfraService> agentDataInfraService;
  private final Provider<NetworkMonitor> networkMonitor;

  /**
   * The constructor only stores the providers, so no dependency is built when the creator is
   * constructed.
   */
  @Inject
  public LocalConfigLoggingWorkerCreator(Provider<AgentDataInfraService> agentDataInfraService,
      Provider<NetworkMonitor> networkMonitor) {
    this.agentDataInfraService = agentDataInfraService;
    this.networkMonitor = networkMonitor;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters workerParams) {
    // Passes the agent data service first and the network monitor second, matching the worker
    // constructor's parameter order.
    return new LocalConfigLoggingWorker(context, workerParams,
        agentDataInfraService.get(),
        networkMonitor.get());
  }
}
