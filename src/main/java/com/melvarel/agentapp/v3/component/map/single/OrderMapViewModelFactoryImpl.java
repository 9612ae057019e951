/*
 * Builds an OrderMapViewModel from a State together with a SafetyDataRepository and an OrderApi,
 * both taken from providers each time create runs.
 */
package com.melvarel.agentapp.v3.component.map.single;

import com.melvarel.agentapp.v3.common.service.OrderApi;
import com.melvarel.agentapp.v3.common.service.infra.kosha.SafetyDataRepository;

import javax.inject.Provider;

public final class OrderMapViewModelFactoryImpl implements OrderMapViewModel.OrderMapViewModelFactory {
    private final Provider<SafetyDataRepository> koshaClientProvider;
    private final Provider<OrderApi> dependencyProvider;

    public OrderMapViewModelFactoryImpl(Provider<SafetyDataRepository> koshaClientProvider, Provider<OrderApi> dependencyProvider) {
        this.koshaClientProvider = koshaClientProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public OrderMapViewModel create(State state) {
        // Unlike the in-progress factory, this one also passes an OrderApi as the third
        // constructor argument.
        return new OrderMapViewModel(state, koshaClientProvider.get(), dependencyProvider.get());
    }
}
