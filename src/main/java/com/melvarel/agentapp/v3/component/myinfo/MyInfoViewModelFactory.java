/*
 * Implements MyInfoViewModel.MyInfoViewModelFactory by building MyInfoViewModel from the given
 * State and an AgentRepository, which is fetched from the provider on each create call.
 */
package com.melvarel.agentapp.v3.component.myinfo;

import com.melvarel.agentapp.v3.common.service.AgentRepository;
import javax.inject.Provider;

public final class MyInfoViewModelFactory implements MyInfoViewModel.MyInfoViewModelFactory {
  private final Provider<AgentRepository> serviceProvider;

  public MyInfoViewModelFactory(Provider<AgentRepository> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MyInfoViewModel create(State state) {
    return new MyInfoViewModel(state, serviceProvider.get());
  }
}
