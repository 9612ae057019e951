/*
 * Implements the view-model factory for the edit screen by building
 * McashMyAccountInfoEditViewModel from a State handle, a DataSource and an AgentRepository. Both
 * services are taken from their providers on each create call. They are passed in constructor
 * order: handle, then DataSource, then AgentRepository.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo.edit;

import com.melvarel.agentapp.v3.common.service.AgentRepository;

import net.fenvinex.android.lastmile.common.common.service.DataSource;

import javax.inject.Provider;

public final  class McashMyAccountInfoEditViewModelFactory implements McashMyAccountInfoEditViewModel.Factory {
  private final Provider<DataSource> commonServiceProvider;

  private final Provider<AgentRepository> accountServiceProvider;

  public McashMyAccountInfoEditViewModelFactory(Provider<DataSource> commonServiceProvider, Provider<AgentRepository> accountServiceProvider) {
    this.commonServiceProvider = commonServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public McashMyAccountInfoEditViewModel create(State handle ) {
    // Swapping the two provider calls would hand the constructor its arguments in the wrong order.
    return new McashMyAccountInfoEditViewModel(handle, commonServiceProvider.get(), accountServiceProvider.get());
  }
}
