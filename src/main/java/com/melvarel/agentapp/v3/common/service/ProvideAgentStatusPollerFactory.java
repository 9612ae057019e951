/*
 * Supplies AgentStatusPoller by resolving an AccountManager, a NetworkMonitor, an AgentRepository
 * and an EventBus, then calling the module's createAgentStatusPoller. AccountManager is the type
 * ProvideAccountManagerFactory produces, and AgentStatusPoller is in turn an input of
 * AgentStateTrackerFactory. Each get() repeats all four lookups and the module call, and nothing
 * is cached here.
 */
package com.melvarel.agentapp.v3.common.service;

import common.event.bus.EventBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvinex.android.lastmile.common.common.service.NetworkMonitor;

public final class ProvideAgentStatusPollerFactory implements Factory<AgentStatusPoller> {
    private final ServiceFactory module;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<NetworkMonitor> networkMonitorProvider;
    private final Provider<AgentRepository> agentRepositoryProvider;
    private final Provider<EventBus> busProvider;

    /**
     * The arguments are stored as given, with no null checks.
     */
    public ProvideAgentStatusPollerFactory(ServiceFactory module, Provider<AccountManager> accountManagerProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<AgentRepository> agentRepositoryProvider, Provider<EventBus> busProvider) {
        this.module = module;
        this.accountManagerProvider = accountManagerProvider;
        this.networkMonitorProvider = networkMonitorProvider;
        this.agentRepositoryProvider = agentRepositoryProvider;
        this.busProvider = busProvider;
    }

    @Override
    public AgentStatusPoller get() {
        // Resolution follows the argument order: account manager, network monitor, repository,
        // then bus. An exception from any provider stops the rest.
        return provideAgentStatusPoller(module, accountManagerProvider.get(), networkMonitorProvider.get(), agentRepositoryProvider.get(), busProvider.get());
    }

    public static ProvideAgentStatusPollerFactory create(ServiceFactory module, Provider<AccountManager> accountManagerProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<AgentRepository> agentRepositoryProvider, Provider<EventBus> busProvider) {
        return new ProvideAgentStatusPollerFactory(module, accountManagerProvider, networkMonitorProvider, agentRepositoryProvider, busProvider);
    }

    public static AgentStatusPoller provideAgentStatusPoller(ServiceFactory module, AccountManager accountManager, NetworkMonitor networkMonitor, AgentRepository agentRepository, EventBus bus) {
        // Rejects a null poller with NullPointerException.
        return Preconditions.checkNotNull(module.createAgentStatusPoller(accountManager, networkMonitor, agentRepository, bus), "Cannot return null from a non-@Nullable @Provides method");
    }
}
