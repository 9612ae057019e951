package com.melvarel.agentapp.v3.component.mcash.myaccountinfo.edit;

import com.melvarel.agentapp.v3.common.service.AgentRepository;

import net.fenvinex.android.lastmile.common.common.service.DataSource;

public final  class McashMyAccountInfoEditViewModelFactory implements McashMyAccountInfoEditViewModel.Factory {
  private final k.a.a<DataSource> commonServiceProvider;

  private final k.a.a<AgentRepository> accountServiceProvider;

  public McashMyAccountInfoEditViewModelFactory(k.a.a<DataSource> commonServiceProvider, k.a.a<AgentRepository> accountServiceProvider) {
    this.commonServiceProvider = commonServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  /**
   * Both dependencies are taken from their providers on each call. The handle goes first, matching
   * the constructor's parameter order.
   */
  @Override
  public McashMyAccountInfoEditViewModel create(State handle ) {
    return new McashMyAccountInfoEditViewModel(handle, commonServiceProvider.get(), accountServiceProvider.get());
  }
}
