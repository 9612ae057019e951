package com.melvarel.agentapp.v3.component.myinfo.insurance.edit;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.InsuranceService;
import com.melvarel.agentapp.v3.common.service.RsaEncryptor;

public final class EmploymentInsuranceSubmitViewModelFactory implements EmploymentInsuranceSubmitViewModel.Factory {
    private final k.a.a<AccountManager> accountServiceProvider;
    private final k.a.a<InsuranceService> userServiceProvider;
    /**
     * Field names do not follow their types: userServiceProvider feeds the InsuranceService and
     * submitServiceProvider the RsaEncryptor.
     */
    private final k.a.a<RsaEncryptor> submitServiceProvider;

    public EmploymentInsuranceSubmitViewModelFactory(
        k.a.a<AccountManager> accountServiceProvider, 
        k.a.a<InsuranceService> userServiceProvider, 
        k.a.a<RsaEncryptor> submitServiceProvider) {
        this.accountServiceProvider = accountServiceProvider;
        this.userServiceProvider = userServiceProvider;
        this.submitServiceProvider = submitServiceProvider;
    }

    @Override
    public EmploymentInsuranceSubmitViewModel create(State state) {
        // All three get() calls run on each create, in argument order, so every view model takes
        // the instances returned at that moment.
        return new EmploymentInsuranceSubmitViewModel(state,
                accountServiceProvider.get(),
                userServiceProvider.get(),
                submitServiceProvider.get());
    }
}
