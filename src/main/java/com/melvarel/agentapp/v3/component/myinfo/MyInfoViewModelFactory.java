package com.melvarel.agentapp.v3.component.myinfo;

import com.melvarel.agentapp.v3.common.service.AgentRepository;

public final class MyInfoViewModelFactory implements MyInfoViewModel.Factory {
  private final k.a.a<AgentRepository> serviceProvider;

  public MyInfoViewModelFactory(k.a.a<AgentRepository> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MyInfoViewModel create(State state) {
    // A repository is taken from the provider on every create call; state is passed straight
    // through.
    return new MyInfoViewModel(state, serviceProvider.get());
  }
}
