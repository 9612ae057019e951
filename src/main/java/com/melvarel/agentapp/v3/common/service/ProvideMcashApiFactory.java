/*
 * Supplies McashApi by resolving a PaymentApi and passing it to the module's createMcashApi,
 * rejecting null.
 */
package com.melvarel.agentapp.v3.common.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.agent.api.PaymentApi;

public final class ProvideMcashApiFactory implements Factory<McashApi> {
    private final ServiceFactory module;
    /**
     * Resolved on each get(), not at construction.
     */
    private final Provider<PaymentApi> paymentApiProvider;

    public ProvideMcashApiFactory(ServiceFactory module, Provider<PaymentApi> paymentApiProvider) {
        this.module = module;
        this.paymentApiProvider = paymentApiProvider;
    }

    @Override
    public McashApi get() {
        // No caching: every call asks the provider and the module again.
        return provideMcashApi(module, paymentApiProvider.get());
    }

    public static ProvideMcashApiFactory create(ServiceFactory module, Provider<PaymentApi> paymentApiProvider) {
        // Equivalent to the constructor; the arguments are not checked.
        return new ProvideMcashApiFactory(module, paymentApiProvider);
    }

    public static McashApi provideMcashApi(ServiceFactory module, PaymentApi paymentApi) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNull(module.createMcashApi(paymentApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
