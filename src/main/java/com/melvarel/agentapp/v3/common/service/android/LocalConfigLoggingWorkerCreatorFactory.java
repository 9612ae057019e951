/*
 * Dagger factory for LocalConfigLoggingWorkerCreator. It stores two providers and, on each get(),
 * forwards them unresolved through newInstance to build a new creator. The static create builds
 * the factory itself.
 */
package com.melvarel.agentapp.v3.common.service.android;

import net.fenvinex.android.lastmile.common.common.service.NetworkMonitor;

import network.data.agent.AgentDataInfraService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocalConfigLoggingWorkerCreatorFactory implements Factory<LocalConfigLoggingWorkerCreator> {
  private final Provider<AgentDataInfraService> agentDataInfraService;

  private final Provider<NetworkMonitor> networkMonitor;

  public LocalConfigLoggingWorkerCreatorFactory(Provider<AgentDataInfraService> agentDataInfraService,
      Provider<NetworkMonitor> networkMonitor) {
    this.agentDataInfraService = agentDataInfraService;
    this.networkMonitor = networkMonitor;
  }

  @Override
  public LocalConfigLoggingWorkerCreator get() {
    // Passes provider objects rather than their values, which leaves resolution to the creator's
    // create method.
    return newInstance(agentDataInfraService, networkMonitor);
  }

  public static LocalConfigLoggingWorkerCreatorFactory create(
      Provider<AgentDataInfraService> agentDataInfraService, Provider<NetworkMonitor> networkMonitor) {
    return new LocalConfigLoggingWorkerCreatorFactory(agentDataInfraService, networkMonitor);
  }

  /**
   * The only place that calls the creator's constructor; get() also goes through it.
   */
  public static LocalConfigLoggingWorkerCreator newInstance(
      Provider<AgentDataInfraService> agentDataInfraService,
      Provider<NetworkMonitor> networkMonitor) {
    return new LocalConfigLoggingWorkerCreator(agentDataInfraService, networkMonitor);
  }
}
