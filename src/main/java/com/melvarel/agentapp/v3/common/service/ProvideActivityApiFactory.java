/*
 * Supplies ActivityApi by resolving a StatsInfraService and handing it to the module's
 * createActivityApi, with null results rejected.
 */
package com.melvarel.agentapp.v3.common.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.agent.api.StatsInfraService;

public final class ProvideActivityApiFactory implements Factory<ActivityApi> {
    private final ServiceFactory module;
    /**
     * Held as a provider, so the service is looked up only when get() runs, once per call.
     */
    private final Provider<StatsInfraService> statsInfraServiceProvider;

    public ProvideActivityApiFactory(ServiceFactory module, Provider<StatsInfraService> statsInfraServiceProvider) {
        this.module = module;
        this.statsInfraServiceProvider = statsInfraServiceProvider;
    }

    @Override
    public ActivityApi get() {
        return provideActivityApi(module, statsInfraServiceProvider.get());
    }

    /**
     * Static shortcut for the constructor; it stores the arguments without checking them.
     */
    public static ProvideActivityApiFactory create(ServiceFactory module, Provider<StatsInfraService> statsInfraServiceProvider) {
        return new ProvideActivityApiFactory(module, statsInfraServiceProvider);
    }

    public static ActivityApi provideActivityApi(ServiceFactory module, StatsInfraService statsInfraService) {
        // A null from the module becomes a NullPointerException.
        return Preconditions.checkNotNull(module.createActivityApi(statsInfraService), "Cannot return null from a non-@Nullable @Provides method");
    }
}
