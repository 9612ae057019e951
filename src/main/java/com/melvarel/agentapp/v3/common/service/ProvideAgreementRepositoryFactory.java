package com.melvarel.agentapp.v3.common.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.agent.core.data.remote.infra.Analytics2;

/**
 * Builds AgreementRepository from Analytics2 via the module. No instance is cached in this
 * factory.
 */
public final class ProvideAgreementRepositoryFactory implements Factory<AgreementRepository> {
    private final ServiceFactory module;
    private final Provider<Analytics2> analytics2Provider;

    public ProvideAgreementRepositoryFactory(ServiceFactory module, Provider<Analytics2> analytics2Provider) {
        this.module = module;
        this.analytics2Provider = analytics2Provider;
    }

    @Override
    public AgreementRepository get() {
        return provideAgreementRepository(module, analytics2Provider.get());
    }

    public static ProvideAgreementRepositoryFactory create(ServiceFactory module, Provider<Analytics2> analytics2Provider) {
        return new ProvideAgreementRepositoryFactory(module, analytics2Provider);
    }

    /**
     * Static variant for an already-resolved Analytics2. A null from the module becomes a
     * NullPointerException.
     */
    public static AgreementRepository provideAgreementRepository(ServiceFactory module, Analytics2 analytics2) {
        return Preconditions.checkNotNull(module.createAgreementRepository(analytics2), "Cannot return null from a non-@Nullable @Provides method");
    }
}
