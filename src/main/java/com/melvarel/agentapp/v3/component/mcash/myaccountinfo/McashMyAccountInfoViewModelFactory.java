/*
 * Implements the assisted factory by building McashMyAccountInfoViewModel from a caller-supplied
 * State and an AgentRepository. The repository is requested from the provider on every create call
 * rather than once at construction.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo;

import com.melvarel.agentapp.v3.common.service.AgentRepository;

import javax.inject.Provider;

public final class McashMyAccountInfoViewModelFactory implements McashMyAccountInfoViewModel.AssistedFactory {
  private final Provider<AgentRepository> serviceProvider;

  public McashMyAccountInfoViewModelFactory(Provider<AgentRepository> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public McashMyAccountInfoViewModel create(State state) {
    return new McashMyAccountInfoViewModel(state, serviceProvider.get());
  }
}
