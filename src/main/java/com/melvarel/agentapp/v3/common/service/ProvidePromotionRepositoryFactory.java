/*
 * Supplies PromotionRepository by resolving a PromotionApi and passing it to the module's
 * createPromotionRepository. The static providePromotionRepository can also be called directly
 * with an API already in hand, and it applies the same null check.
 */
package com.melvarel.agentapp.v3.common.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.agent.api.PromotionApi;

public final class ProvidePromotionRepositoryFactory implements Factory<PromotionRepository> {
    private final ServiceFactory module;
    private final Provider<PromotionApi> promotionApiProvider;

    public ProvidePromotionRepositoryFactory(ServiceFactory module, Provider<PromotionApi> promotionApiProvider) {
        this.module = module;
        this.promotionApiProvider = promotionApiProvider;
    }

    @Override
    public PromotionRepository get() {
        // Each call resolves the API and invokes the module again; nothing is cached here.
        return providePromotionRepository(module, promotionApiProvider.get());
    }

    public static ProvidePromotionRepositoryFactory create(ServiceFactory module, Provider<PromotionApi> promotionApiProvider) {
        return new ProvidePromotionRepositoryFactory(module, promotionApiProvider);
    }

    public static PromotionRepository providePromotionRepository(ServiceFactory module, PromotionApi promotionApi) {
        // Throws NullPointerException on a null repository.
        return Preconditions.checkNotNull(module.createPromotionRepository(promotionApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
