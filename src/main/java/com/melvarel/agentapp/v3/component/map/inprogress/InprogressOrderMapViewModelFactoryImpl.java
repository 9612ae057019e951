/*
 * Builds an InprogressOrderMapViewModel from a given State and a SafetyDataRepository.
 */
package com.melvarel.agentapp.v3.component.map.inprogress;

import com.melvarel.agentapp.v3.common.service.infra.kosha.SafetyDataRepository;

import javax.inject.Provider;

public final class InprogressOrderMapViewModelFactoryImpl implements InprogressOrderMapViewModel.ViewModelFactory {
    private final Provider<SafetyDataRepository> koshaClientProvider;

    public InprogressOrderMapViewModelFactoryImpl(Provider<SafetyDataRepository> koshaClientProvider) {
        this.koshaClientProvider = koshaClientProvider;
    }

    @Override
    public InprogressOrderMapViewModel create(State state) {
        // The repository provider is queried on every create call, so whether view models share
        // one repository depends on how that provider is scoped.
        return new InprogressOrderMapViewModel(state, koshaClientProvider.get());
    }
}
