/*
 * Implements the view model's AssistedFactory: the caller passes the State, and this class adds an
 * InsuranceService taken from its Provider.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance;

import com.melvarel.agentapp.v3.common.service.InsuranceService;
import javax.inject.Provider;

public final class EmploymentInsuranceInfoViewModelFactory implements EmploymentInsuranceInfoViewModel.AssistedFactory {
    private final Provider<InsuranceService> userServiceProvider;

    public EmploymentInsuranceInfoViewModelFactory(Provider<InsuranceService> userServiceProvider) {
        this.userServiceProvider = userServiceProvider;
    }

    @Override
    public EmploymentInsuranceInfoViewModel create(State state) {
        // The provider is read on every create call, so each view model gets the instance the
        // provider yields at that moment.
        return new EmploymentInsuranceInfoViewModel(state, userServiceProvider.get());
    }
}
