/*
 * Builds an InformedAgreementDetailViewModel from an initial state and an agreement DTO supplied
 * by the caller. It pulls an AuthService from the injected Provider on every create call.
 */
package com.melvarel.agentapp.v3.component.agreement.informeddetail;

import net.fenvinex.android.lastmile.common.common.service.AuthService;
import net.fenvinex.android.network.lastmile.common.model.InformedAgreementDto;

import javax.inject.Provider;

public final class InformedAgreementDetailViewModelFactory implements InformedAgreementDetailViewModel.Factory {
    private final Provider<AuthService> serviceProvider;

    public InformedAgreementDetailViewModelFactory(Provider<AuthService> provider) {
        this.serviceProvider = provider;
    }

    @Override
    public InformedAgreementDetailViewModel create(State initialState, InformedAgreementDto informedAgreementDto) {
        // The service is fetched per call rather than in the constructor, so the provider's
        // scoping decides whether view models share one AuthService.
        AuthService authService = this.serviceProvider.get();
        return new InformedAgreementDetailViewModel(initialState, informedAgreementDto, authService);
    }
}
