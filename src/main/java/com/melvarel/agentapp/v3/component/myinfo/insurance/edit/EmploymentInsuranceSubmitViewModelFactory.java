/*
 * Builds an EmploymentInsuranceSubmitViewModel from a State plus an AccountManager, an
 * InsuranceService and an RsaEncryptor. Each of these is drawn from its own Provider when create
 * runs.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance.edit;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.InsuranceService;
import com.melvarel.agentapp.v3.common.service.RsaEncryptor;
import javax.inject.Provider;

public final class EmploymentInsuranceSubmitViewModelFactory implements EmploymentInsuranceSubmitViewModel.Factory {
    private final Provider<AccountManager> accountServiceProvider;
    /**
     * userServiceProvider supplies the InsuranceService, and submitServiceProvider below supplies
     * the RsaEncryptor.
     */
    private final Provider<InsuranceService> userServiceProvider;
    private final Provider<RsaEncryptor> submitServiceProvider;

    public EmploymentInsuranceSubmitViewModelFactory(
        Provider<AccountManager> accountServiceProvider, 
        Provider<InsuranceService> userServiceProvider, 
        Provider<RsaEncryptor> submitServiceProvider) {
        this.accountServiceProvider = accountServiceProvider;
        this.userServiceProvider = userServiceProvider;
        this.submitServiceProvider = submitServiceProvider;
    }

    @Override
    public EmploymentInsuranceSubmitViewModel create(State state) {
        // The argument order follows the view model constructor: State, AccountManager,
        // InsuranceService, RsaEncryptor. Each get() runs once per create call.
        return new EmploymentInsuranceSubmitViewModel(state,
                accountServiceProvider.get(),
                userServiceProvider.get(),
                submitServiceProvider.get());
    }
}
