/*
 * Supplies AccountAuthService by resolving a PartnerAccountApi and passing it to the module's
 * createAccountAuthService, rejecting a null result. get() and the static
 * provideAccountAuthService share the same creation step and check.
 */
package com.melvarel.agentapp.v3.common.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.agent.api.PartnerAccountApi;

public final class ProvideAccountAuthServiceFactory implements Factory<AccountAuthService> {
    private final ServiceFactory module;
    private final Provider<PartnerAccountApi> partnerAccountApiProvider;

    public ProvideAccountAuthServiceFactory(ServiceFactory module, Provider<PartnerAccountApi> partnerAccountApiProvider) {
        this.module = module;
        this.partnerAccountApiProvider = partnerAccountApiProvider;
    }

    @Override
    public AccountAuthService get() {
        // The API is resolved anew on each call and the module is invoked each time; this class
        // keeps no instance.
        return provideAccountAuthService(module, partnerAccountApiProvider.get());
    }

    public static ProvideAccountAuthServiceFactory create(ServiceFactory module, Provider<PartnerAccountApi> partnerAccountApiProvider) {
        return new ProvideAccountAuthServiceFactory(module, partnerAccountApiProvider);
    }

    public static AccountAuthService provideAccountAuthService(ServiceFactory module, PartnerAccountApi partnerAccountApi) {
        // Throws NullPointerException with the given message when the module returns null.
        return Preconditions.checkNotNull(module.createAccountAuthService(partnerAccountApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
