/*
 * Builds an OrderDetailViewModel for a given State by taking one dependency from each of four
 * stored Providers. The Providers are kept at construction and read only inside create, so each
 * create call gets whatever each Provider returns at that moment.
 */
package com.melvarel.agentapp.v3.component.order.detail;

import javax.inject.Provider;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.OrderApi;
import com.melvarel.agentapp.v3.common.service.kicc.KiccPaymentManager;
import com.melvarel.agentapp.v3.common.service.kis.KisPaymentManager;

public final class OrderDetailViewModelFactory implements OrderDetailViewModel.OrderDetailViewModelFactory {
  /**
   * Holds AccountManager instances despite the field name; each field is read only in create.
   */
  private final Provider<AccountManager> agentServiceProvider;
  private final Provider<OrderApi> orderRepositoryProvider;
  private final Provider<KisPaymentManager> kisServiceProvider;
  private final Provider<KiccPaymentManager> kiccServiceProvider;

  public OrderDetailViewModelFactory(
      Provider<AccountManager> agentServiceProvider,
      Provider<OrderApi> orderRepositoryProvider,
      Provider<KisPaymentManager> kisServiceProvider,
      Provider<KiccPaymentManager> kiccServiceProvider) {
    this.agentServiceProvider = agentServiceProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.kisServiceProvider = kisServiceProvider;
    this.kiccServiceProvider = kiccServiceProvider;
  }

  @Override
  public OrderDetailViewModel create(State state) {
    // Arguments must follow the view model constructor's order: state, then account manager, order
    // API, KIS manager and KICC manager.
    return new OrderDetailViewModel(state,
        agentServiceProvider.get(),
        orderRepositoryProvider.get(),
        kisServiceProvider.get(),
        kiccServiceProvider.get());
  }
}
