package com.melvarel.agentapp.v3.component.findpassword;

import com.melvarel.agentapp.v3.common.service.AccountAuthService;

public final class FindPasswordViewModelFactory implements FindPasswordViewModel.Factory {
    private final k.a.a<AccountAuthService> repository;

    public FindPasswordViewModelFactory(k.a.a<AccountAuthService> repositoryProvider) {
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
