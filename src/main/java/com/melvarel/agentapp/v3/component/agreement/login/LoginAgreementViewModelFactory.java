/*
 * Creates a LoginAgreementViewModel from an initial state and a list of AgreementDto objects. On
 * every create call it takes a fresh AccountManager and AuthService from two injected providers
 * and passes the list through unchanged.
 */
package com.melvarel.agentapp.v3.component.agreement.login;

import java.util.List;

import com.melvarel.agentapp.v3.common.service.AccountManager;

import net.fenvinex.android.lastmile.common.common.service.AuthService;
import net.fenvinex.android.network.lastmile.common.model.AgreementDto;

import javax.inject.Provider;

public final class LoginAgreementViewModelFactory implements LoginAgreementViewModel.Factory {
    private final Provider<AccountManager> agreementServiceProvider;
    private final Provider<AuthService> commonServiceProvider;

    /**
     * The first provider supplies AccountManager and the second supplies AuthService. Their
     * generic types differ, so swapping the arguments will not compile.
     */
    public LoginAgreementViewModelFactory(Provider<AccountManager> provider, Provider<AuthService> provider2) {
        this.agreementServiceProvider = provider;
        this.commonServiceProvider = provider2;
    }

    @Override
    public LoginAgreementViewModel create(State initialState, List<AgreementDto> list) {
        AccountManager accountManager = this.agreementServiceProvider.get();
        AuthService authService = this.commonServiceProvider.get();
        // Argument order follows the view model constructor: state, agreement list,
        // AccountManager, then AuthService.
        return new LoginAgreementViewModel(initialState, list, accountManager, authService);
    }
}
