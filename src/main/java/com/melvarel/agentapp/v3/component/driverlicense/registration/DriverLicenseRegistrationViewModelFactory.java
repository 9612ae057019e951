package com.melvarel.agentapp.v3.component.driverlicense.registration;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.AgentRepository;
import com.melvarel.agentapp.v3.common.service.ImageUploader;

import javax.inject.Provider;

/**
 * Builds DriverLicenseRegistrationViewModel instances from a State plus three services taken from
 * injected providers. The providers are stored at construction, not resolved; each create call
 * asks them for their current instances.
 */
public final class DriverLicenseRegistrationViewModelFactory implements DriverLicenseRegistrationViewModel.AssistedFactory {
    private final Provider<AccountManager> agentService;
    private final Provider<AgentRepository> licenseRepository;
    /**
     * Holds the ImageUploader provider.
     */
    private final Provider<ImageUploader> navigator;

    public DriverLicenseRegistrationViewModelFactory(Provider<AccountManager> agentServiceProvider, Provider<ImageUploader> imageUploaderProvider, Provider<AgentRepository> agentRepositoryProvider) {
        this.agentService = agentServiceProvider;
        this.navigator = imageUploaderProvider;
        this.licenseRepository = agentRepositoryProvider;
    }

    @Override
    public DriverLicenseRegistrationViewModel create(State state) {
        // Arguments go in the order State, AccountManager, ImageUploader, AgentRepository, which
        // matches the view model constructor's parameter order.
        return new DriverLicenseRegistrationViewModel(
                state,
                this.agentService.get(),
                this.navigator.get(),
                this.licenseRepository.get()
        );
    }
}
