package com.melvarel.agentapp.v3.component.resetpassword;

import com.melvarel.agentapp.v3.common.service.AccountAuthService;

public final class ResetPasswordViewModelFactoryImpl implements ResetPasswordViewModel.ResetPasswordViewModelFactory {
    private final k.a.a<AccountAuthService> sessionServiceProvider;

    public ResetPasswordViewModelFactoryImpl(k.a.a<AccountAuthService> sessionServiceProvider) {
        this.sessionServiceProvider = sessionServiceProvider;
    }

    /**
     * AccountAuthService is fetched from the provider on every call and is never kept by this
     * factory.
     */
    @Override
    public ResetPasswordViewModel create(State state) {
        return new ResetPasswordViewModel(state, sessionServiceProvider.get());
    }
}
