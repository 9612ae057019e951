/*
 * Supplies OrderActionLogger by resolving an AgentStateTracker, an AgentDataInfraService, an
 * EventBus and a DeviceIdProvider, then handing them to the module's createOrderActionLogger.
 * AgentStateTracker is what AgentStateTrackerFactory builds, and that factory itself needs an
 * AgentStatusPoller and a SubmittedOrderManager. When those factories back the providers, one
 * get() here can fan out into many lookups.
 */
package com.melvarel.agentapp.v3.common.service;

import common.event.bus.EventBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvinex.android.architecture.core.DeviceIdProvider;
import network.data.agent.AgentDataInfraService;

public final class ProvideOrderActionLoggerFactory implements Factory<OrderActionLogger> {
    private final ServiceFactory module;
    private final Provider<AgentStateTracker> agentStateTrackerProvider;
    private final Provider<AgentDataInfraService> agentDataInfraServiceProvider;
    private final Provider<EventBus> busProvider;
    /**
     * A provider of a DeviceIdProvider; its get() yields the DeviceIdProvider object, not an id.
     */
    private final Provider<DeviceIdProvider> deviceIdProvider;

    public ProvideOrderActionLoggerFactory(ServiceFactory module, Provider<AgentStateTracker> agentStateTrackerProvider, Provider<AgentDataInfraService> agentDataInfraServiceProvider, Provider<EventBus> busProvider, Provider<DeviceIdProvider> deviceIdProvider) {
        this.module = module;
        this.agentStateTrackerProvider = agentStateTrackerProvider;
        this.agentDataInfraServiceProvider = agentDataInfraServiceProvider;
        this.busProvider = busProvider;
        this.deviceIdProvider = deviceIdProvider;
    }

    @Override
    public OrderActionLogger get() {
        // The tracker is resolved first; if its chain throws, the remaining providers and the
        // module are skipped.
        return provideOrderActionLogger(module, agentStateTrackerProvider.get(), agentDataInfraServiceProvider.get(), busProvider.get(), deviceIdProvider.get());
    }

    public static ProvideOrderActionLoggerFactory create(ServiceFactory module, Provider<AgentStateTracker> agentStateTrackerProvider, Provider<AgentDataInfraService> agentDataInfraServiceProvider, Provider<EventBus> busProvider, Provider<DeviceIdProvider> deviceIdProvider) {
        return new ProvideOrderActionLoggerFactory(module, agentStateTrackerProvider, agentDataInfraServiceProvider, busProvider, deviceIdProvider);
    }

    public static OrderActionLogger provideOrderActionLogger(ServiceFactory module, AgentStateTracker agentStateTracker, AgentDataInfraService agentDataInfraService, EventBus bus, DeviceIdProvider deviceIdProvider) {
        // A null from the module becomes a NullPointerException.
        return Preconditions.checkNotNull(module.createOrderActionLogger(agentStateTracker, agentDataInfraService, bus, deviceIdProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
