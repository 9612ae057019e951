/*
 * Builds an AutoMiviRioViewModel from a caller-supplied State plus an AccountManager and an
 * AgentRepository taken from providers.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.AgentRepository;

import javax.inject.Provider;

public final class AutoMiviRioViewModelFactory implements AutoMiviRioViewModel.ViewModelFactory {

    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<AgentRepository> agentRepositoryProvider;

    public AutoMiviRioViewModelFactory(Provider<AccountManager> accountManagerProvider, Provider<AgentRepository> agentRepositoryProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.agentRepositoryProvider = agentRepositoryProvider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public AutoMiviRioViewModel create(State state) {
        // Both providers are queried on every create call, so each view model gets whatever they
        // return at that moment, whether a new object or a shared one.
        return new AutoMiviRioViewModel(state, accountManagerProvider.get(), agentRepositoryProvider.get());
    }
}
