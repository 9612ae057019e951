/*
 * Creates AccountingViewModel instances from a State and an AgentRepository.
 */
package com.melvarel.agentapp.v3.component.management.accounting;

import androidx.annotation.NonNull;

import com.melvarel.agentapp.v3.common.service.AgentRepository;

import javax.inject.Provider;

public final class AccountingViewModelFactoryImp implements AccountingViewModel.AccountingViewModelFactory {

    /**
     * Holding a Provider means the repository is fetched on every create call, not once when this
     * factory is built.
     */
    private final Provider<AgentRepository> service;

    public AccountingViewModelFactoryImp(Provider<AgentRepository> service) {
        this.service = service;
    }

    @NonNull
    @Override
    public AccountingViewModel create(@NonNull State state) {
        // Each call returns a new view model, so two calls with the same state give two separate
        // instances.
        return new AccountingViewModel(state, service.get());
    }
}
