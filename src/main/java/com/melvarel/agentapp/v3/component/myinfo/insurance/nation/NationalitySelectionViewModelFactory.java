package com.melvarel.agentapp.v3.component.myinfo.insurance.nation;

import com.melvarel.agentapp.v3.common.service.InsuranceService;

public final class NationalitySelectionViewModelFactory implements NationalitySelectionViewModel.Factory {
    private final k.a.a<InsuranceService> userServiceProvider;

    public NationalitySelectionViewModelFactory(k.a.a<InsuranceService> userServiceProvider) {
        this.userServiceProvider = userServiceProvider;
    }

    @Override
    public NationalitySelectionViewModel create(State state) {
        // get() runs per create, so each view model takes the InsuranceService returned at that
        // call.
        return new NationalitySelectionViewModel(state, userServiceProvider.get());
    }
}
