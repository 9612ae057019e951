/*
 * Creates FindPasswordViewModel from a State and an AccountAuthService, resolving the provider on
 * each createViewModel call rather than at construction.
 */
package com.melvarel.agentapp.v3.component.findpassword;

import com.melvarel.agentapp.v3.common.service.AccountAuthService;

import javax.inject.Provider;

public final class FindPasswordViewModelFactory implements FindPasswordViewModel.FindPasswordViewModelFactory {
    /**
     * Holds the AccountAuthService provider.
     */
    private final Provider<AccountAuthService> repository;

    public FindPasswordViewModelFactory(Provider<AccountAuthService> repositoryProvider) {
        this.repository = repositoryProvider;
    }

    @Override
    public FindPasswordViewModel createViewModel(State state) {
        return new FindPasswordViewModel(
                state,
                this.repository.get()
        );
    }
}
