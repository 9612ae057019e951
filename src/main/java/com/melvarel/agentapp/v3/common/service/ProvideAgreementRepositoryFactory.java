/*
 * Turns an AgreementInfraService into an AgreementRepository through the module's
 * createAgreementRepository. get() resolves the service from its provider on every call and routes
 * through the static provideAgreementRepository. As a result, the instance path and direct static
 * callers share one null check.
 */
package com.melvarel.agentapp.v3.common.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.agent.core.data.remote.infra.AgreementInfraService;

/**
 * Builds AgreementRepository from AgreementInfraService via the module. No instance is cached in this
 * factory.
 */
public final class ProvideAgreementRepositoryFactory implements Factory<AgreementRepository> {
    private final ServiceFactory module;
    /**
     * The service is looked up lazily and is only obtained when get() runs.
     */
    private final Provider<AgreementInfraService> agreementInfraServiceProvider;

    public ProvideAgreementRepositoryFactory(ServiceFactory module, Provider<AgreementInfraService> agreementInfraServiceProvider) {
        this.module = module;
        this.agreementInfraServiceProvider = agreementInfraServiceProvider;
    }

    @Override
    public AgreementRepository get() {
        // If the provider throws, the module is never called.
        return provideAgreementRepository(module, agreementInfraServiceProvider.get());
    }

    public static ProvideAgreementRepositoryFactory create(ServiceFactory module, Provider<AgreementInfraService> agreementInfraServiceProvider) {
        // Plain constructor wrapper; the arguments are not validated.
        return new ProvideAgreementRepositoryFactory(module, agreementInfraServiceProvider);
    }

    /**
     * Static variant for an already-resolved AgreementInfraService. A null from the module becomes a
     * NullPointerException.
     */
    public static AgreementRepository provideAgreementRepository(ServiceFactory module, AgreementInfraService agreementInfraService) {
        return Preconditions.checkNotNull(module.createAgreementRepository(agreementInfraService), "Cannot return null from a non-@Nullable @Provides method");
    }
}
