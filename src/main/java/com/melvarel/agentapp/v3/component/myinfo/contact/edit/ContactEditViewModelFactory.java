/*
 * Builds a MyInfoContactEditViewModel from the given State and an AgentRepository.
 */
package com.melvarel.agentapp.v3.component.myinfo.contact.edit;

import com.melvarel.agentapp.v3.common.service.AgentRepository;
import javax.inject.Provider;

public final class ContactEditViewModelFactory implements MyInfoContactEditViewModel.Factory {
    private final Provider<AgentRepository> serviceProvider;

    public ContactEditViewModelFactory(Provider<AgentRepository> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public MyInfoContactEditViewModel create(State state) {
        // get() is called on every create, not once in the constructor, so each view model takes
        // whatever instance the provider yields at that moment.
        return new MyInfoContactEditViewModel(state, serviceProvider.get());
    }
}
