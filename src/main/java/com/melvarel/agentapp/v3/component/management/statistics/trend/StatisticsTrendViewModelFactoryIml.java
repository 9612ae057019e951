/*
 * Creates StatisticsTrendViewModel instances from a State and an ActivityApi.
 */
package com.melvarel.agentapp.v3.component.management.statistics.trend;

import com.melvarel.agentapp.v3.common.service.ActivityApi;

import javax.inject.Provider;

public final class StatisticsTrendViewModelFactoryIml implements StatisticsTrendViewModel.StatisticsTrendViewModelFactory  {

    private final Provider<ActivityApi> service;

    public StatisticsTrendViewModelFactoryIml(Provider<ActivityApi> service) {
        this.service = service;
    }

    @Override
    public StatisticsTrendViewModel createViewModel(State state) {
        // The provider is queried on each call rather than at construction, and every call builds
        // a fresh view model.
        return new StatisticsTrendViewModel(state, service.get());
    }
}
