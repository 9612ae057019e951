/*
 * Supplies RemoteConfig from a Context and an EventBus through the module's createRemoteConfig.
 * RemoteConfig is a type consumed by AbuseTrackerFactory and ProvideSubmittedOrderManagerFactory.
 */
package com.melvarel.agentapp.v3.common.service;

import android.content.Context;

import common.event.bus.EventBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideRemoteConfigFactory implements Factory<RemoteConfig> {
    private final ServiceFactory module;
    private final Provider<Context> contextProvider;
    private final Provider<EventBus> busProvider;

    public ProvideRemoteConfigFactory(ServiceFactory module, Provider<Context> contextProvider, Provider<EventBus> busProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.busProvider = busProvider;
    }

    @Override
    public RemoteConfig get() {
        // The context is resolved first, then the bus; an exception from either provider prevents
        // the module call.
        return provideRemoteConfig(module, contextProvider.get(), busProvider.get());
    }

    /**
     * Stores the providers without checking them.
     */
    public static ProvideRemoteConfigFactory create(ServiceFactory module, Provider<Context> contextProvider, Provider<EventBus> busProvider) {
        return new ProvideRemoteConfigFactory(module, contextProvider, busProvider);
    }

    public static RemoteConfig provideRemoteConfig(ServiceFactory module, Context context, EventBus bus) {
        // A null config is turned into a NullPointerException.
        return Preconditions.checkNotNull(module.createRemoteConfig(context, bus), "Cannot return null from a non-@Nullable @Provides method");
    }
}
