package com.melvarel.agentapp.v3.component.settings.info;

import com.melvarel.agentapp.v3.common.service.AgreementRepository;

public final class InfoSettingsViewModelFactory implements InfoSettingsViewModel.ViewModelFactory {
    private final k.a.a<AgreementRepository> serviceProvider;

    public InfoSettingsViewModelFactory(k.a.a<AgreementRepository> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    /**
     * Calls get() on every request, so each view model receives whatever repository the provider
     * returns at that moment.
     */
    @Override
    public InfoSettingsViewModel createViewModel(State s) {
        return new InfoSettingsViewModel(s, this.serviceProvider.get());
    }

}
