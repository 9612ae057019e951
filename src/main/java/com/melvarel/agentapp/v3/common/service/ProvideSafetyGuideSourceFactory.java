/*
 * Supplies SafetyGuideSource by resolving a SafetyGuideApi and passing it to the module's
 * createSafetyGuideSource. get() is the injection path, while the static provideSafetyGuideSource
 * serves callers that already hold the API; both share the same null check.
 */
package com.melvarel.agentapp.v3.common.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.agent.api.SafetyGuideApi;

public final class ProvideSafetyGuideSourceFactory implements Factory<SafetyGuideSource> {
    private final ServiceFactory module;
    private final Provider<SafetyGuideApi> safetyGuideApiProvider;

    public ProvideSafetyGuideSourceFactory(ServiceFactory module, Provider<SafetyGuideApi> safetyGuideApiProvider) {
        this.module = module;
        this.safetyGuideApiProvider = safetyGuideApiProvider;
    }

    @Override
    public SafetyGuideSource get() {
        // Does a fresh provider lookup and module call each time.
        return provideSafetyGuideSource(module, safetyGuideApiProvider.get());
    }

    public static ProvideSafetyGuideSourceFactory create(ServiceFactory module, Provider<SafetyGuideApi> safetyGuideApiProvider) {
        // Wraps the constructor with no validation.
        return new ProvideSafetyGuideSourceFactory(module, safetyGuideApiProvider);
    }

    public static SafetyGuideSource provideSafetyGuideSource(ServiceFactory module, SafetyGuideApi safetyGuideApi) {
        // A null result throws NullPointerException.
        return Preconditions.checkNotNull(module.createSafetyGuideSource(safetyGuideApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
