/*
 * Builds ResetPasswordViewModel instances from a caller's State and the AccountAuthService held
 * behind sessionServiceProvider.
 */
package com.melvarel.agentapp.v3.component.resetpassword;

import com.melvarel.agentapp.v3.common.service.AccountAuthService;
import javax.inject.Provider;

public final class ResetPasswordViewModelFactoryImpl implements ResetPasswordViewModel.ResetPasswordViewModelFactory {
    private final Provider<AccountAuthService> sessionServiceProvider;

    public ResetPasswordViewModelFactoryImpl(Provider<AccountAuthService> sessionServiceProvider) {
        this.sessionServiceProvider = sessionServiceProvider;
    }

    @Override
    public ResetPasswordViewModel create(State state) {
        // The provider is queried here rather than in the constructor, so resolution waits until a
        // view model is built.
        return new ResetPasswordViewModel(state, sessionServiceProvider.get());
    }
}
