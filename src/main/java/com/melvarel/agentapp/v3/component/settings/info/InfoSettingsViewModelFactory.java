/*
 * Creates InfoSettingsViewModel instances from a caller-supplied State and an AgreementRepository
 * taken from an injected provider.
 */
package com.melvarel.agentapp.v3.component.settings.info;

import com.melvarel.agentapp.v3.common.service.AgreementRepository;
import javax.inject.Provider;

public final class InfoSettingsViewModelFactory implements InfoSettingsViewModel.ViewModelFactory {
    private final Provider<AgreementRepository> serviceProvider;

    public InfoSettingsViewModelFactory(Provider<AgreementRepository> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public InfoSettingsViewModel createViewModel(State s) {
        // The provider is asked on every call, so each view model gets whatever instance the
        // provider supplies at that moment.
        return new InfoSettingsViewModel(s, this.serviceProvider.get());
    }

}
