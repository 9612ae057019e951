package com.melvarel.agentapp.v3.component.agreement.login;

import java.util.List;

import com.melvarel.agentapp.v3.common.service.AccountManager;

import net.fenvinex.android.lastmile.common.common.service.AuthService;
import net.fenvinex.android.network.lastmile.common.model.AgreementDto;

public final class LoginAgreementViewModelFactory implements LoginAgreementViewModel.Factory {
    private final k.a.a<AccountManager> agreementServiceProvider;
    private final k.a.a<AuthService> commonServiceProvider;

    /**
     * agreementServiceProvider holds the AccountManager provider and commonServiceProvider the
     * AuthService one, in that parameter order.
     */
    public LoginAgreementViewModelFactory(k.a.a<AccountManager> provider, k.a.a<AuthService> provider2) {
        this.agreementServiceProvider = provider;
        this.commonServiceProvider = provider2;
    }

    @Override
    public LoginAgreementViewModel create(State initialState, List<AgreementDto> list) {
        // Both get() calls run on every create before construction, and the list is passed through
        // as given, even when empty.
        AccountManager accountManager = this.agreementServiceProvider.get();
        AuthService authService = this.commonServiceProvider.get();
        return new LoginAgreementViewModel(initialState, list, accountManager, authService);
    }
}
