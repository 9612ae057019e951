/*
 * Creates a ChangePasswordViewModel from an initial state alone and supplies its AgentRepository
 * from an injected provider.
 */
package com.melvarel.agentapp.v3.component.changepassword;

import com.melvarel.agentapp.v3.common.service.AgentRepository;

import javax.inject.Provider;

public final class ChangePasswordViewModelFactory implements ChangePasswordViewModel.Factory {
    private final Provider<AgentRepository> serviceProvider;

    public ChangePasswordViewModelFactory(Provider<AgentRepository> provider) {
        this.serviceProvider = provider;
    }

    @Override
    public ChangePasswordViewModel create(State initialState) {
        // A repository is requested from the provider on each create call rather than held in a
        // field.
        return new ChangePasswordViewModel(initialState, this.serviceProvider.get());
    }
}
