package com.melvarel.agentapp.v3.common.service.android;

import net.fenvinex.android.lastmile.common.common.service.NetworkMonitor;

import network.data.agent.AgentDataInfraService;

/**
 * Supplies a new LocalConfigLoggingWorkerCreator on each get() call.
 */
public final class LocalConfigLoggingWorkerCreatorFactory implements h.c.c<LocalConfigLoggingWorkerCreator> {
  private final k.a.a<AgentDataInfraService> agentDataInfraService;

  private final k.a.a<NetworkMonitor> networkMonitor;

  public LocalConfigLoggingWorkerCreatorFactory(k.a.a<AgentDataInfraService> agentDataInfraService,
      k.a.a<NetworkMonitor> networkMonitor) {
    this.agentDataInfraService = agentDataInfraService;
    this.networkMonitor = networkMonitor;
  }

  @Override
  public LocalConfigLoggingWorkerCreator get() {
    // Handles go through unresolved so the creator, not this factory, decides when get() runs.
    return newInstance(agentDataInfraService, networkMonitor);
  }

  /**
   * Returns a factory over the handles; use newInstance to get a creator without one.
   */
  public static LocalConfigLoggingWorkerCreatorFactory create(
      k.a.a<AgentDataInfraService> agentDataInfraService, k.a.a<NetworkMonitor> networkMonitor) {
    return new LocalConfigLoggingWorkerCreatorFactory(agentDataInfraService, networkMonitor);
  }

  public static LocalConfigLoggingWorkerCreator newInstance(
      k.a.a<AgentDataInfraService> agentDataInfraService,
      k.a.a<NetworkMonitor> networkMonitor) {
    return new LocalConfigLoggingWorkerCreator(agentDataInfraService, networkMonitor);
  }
}
