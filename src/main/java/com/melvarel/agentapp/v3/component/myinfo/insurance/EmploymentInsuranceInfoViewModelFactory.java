package com.melvarel.agentapp.v3.component.myinfo.insurance;

import com.melvarel.agentapp.v3.common.service.InsuranceService;

public final class EmploymentInsuranceInfoViewModelFactory implements EmploymentInsuranceInfoViewModel.Factory {
    private final k.a.a<InsuranceService> userServiceProvider;

    public EmploymentInsuranceInfoViewModelFactory(k.a.a<InsuranceService> userServiceProvider) {
        this.userServiceProvider = userServiceProvider;
    }

    @Override
    public EmploymentInsuranceInfoViewModel create(State state) {
        // userServiceProvider yields an InsuranceService; get() runs per create, so view models
        // share one only when get() returns the same instance.
        return new EmploymentInsuranceInfoViewModel(state, userServiceProvider.get());
    }
}
