/*
 * Builds a CertViewModel from an initial state and a CertEntryReason. It takes a fresh
 * AgentRepository and AccountManager from injected providers on every create call.
 */
package com.melvarel.agentapp.v3.component.cert;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.AgentRepository;

import javax.inject.Provider;

public final class CertViewModelFactory implements CertViewModel.CertViewModelFactory {
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<AgentRepository> serviceProvider;

    /**
     * The constructor takes the AgentRepository provider first and the AccountManager provider
     * second, the reverse of the field declaration order.
     */
    public CertViewModelFactory(Provider<AgentRepository> provider, Provider<AccountManager> provider2) {
        this.serviceProvider = provider;
        this.accountManagerProvider = provider2;
    }

    @Override
    public CertViewModel create(State initialState, CertEntryReason certEntryReason) {
        AgentRepository agentRepository = this.serviceProvider.get();
        AccountManager accountManager = this.accountManagerProvider.get();
        return new CertViewModel(initialState, certEntryReason, agentRepository, accountManager);
    }
}
