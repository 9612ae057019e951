/*
 * Supplies InsuranceService by resolving an AgentInsuranceApi and passing it to the module's
 * createInsuranceService. get() delegates to the static provideInsuranceService, which holds the
 * only creation call and the null check.
 */
package com.melvarel.agentapp.v3.common.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.agent.api.AgentInsuranceApi;

public final class ProvideInsuranceServiceFactory implements Factory<InsuranceService> {
    private final ServiceFactory module;
    private final Provider<AgentInsuranceApi> agentInsuranceApiProvider;

    public ProvideInsuranceServiceFactory(ServiceFactory module, Provider<AgentInsuranceApi> agentInsuranceApiProvider) {
        this.module = module;
        this.agentInsuranceApiProvider = agentInsuranceApiProvider;
    }

    @Override
    public InsuranceService get() {
        // The API is fetched from its provider on every call, and no result is kept.
        return provideInsuranceService(module, agentInsuranceApiProvider.get());
    }

    public static ProvideInsuranceServiceFactory create(ServiceFactory module, Provider<AgentInsuranceApi> agentInsuranceApiProvider) {
        return new ProvideInsuranceServiceFactory(module, agentInsuranceApiProvider);
    }

    public static InsuranceService provideInsuranceService(ServiceFactory module, AgentInsuranceApi agentInsuranceApi) {
        // A null service stops here with a NullPointerException carrying the given message.
        return Preconditions.checkNotNull(module.createInsuranceService(agentInsuranceApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
