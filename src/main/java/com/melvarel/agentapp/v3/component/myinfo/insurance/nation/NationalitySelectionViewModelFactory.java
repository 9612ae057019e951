/*
 * Implements the view model's AssistedFactory: the caller supplies the State, and the factory adds
 * an InsuranceService from its Provider.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance.nation;

import com.melvarel.agentapp.v3.common.service.InsuranceService;
import javax.inject.Provider;

public final class NationalitySelectionViewModelFactory implements NationalitySelectionViewModel.AssistedFactory {
    private final Provider<InsuranceService> userServiceProvider;

    public NationalitySelectionViewModelFactory(Provider<InsuranceService> userServiceProvider) {
        this.userServiceProvider = userServiceProvider;
    }

    @Override
    public NationalitySelectionViewModel create(State state) {
        // get() is called on each create, so every view model receives the instance the provider
        // yields at that moment.
        return new NationalitySelectionViewModel(state, userServiceProvider.get());
    }
}
