/*
 * Dagger factory that supplies ConfirmEnforcedAssignWorkerCreator. It stores the same four
 * providers the creator needs and, on get(), hands them to newInstance without resolving them, so
 * the creator resolves them later in its own create method. The static create builds the factory,
 * and newInstance is the only place that calls the creator's constructor.
 */
package com.melvarel.agentapp.v3.common.service.android;

import com.melvarel.agentapp.v3.common.service.AccountManager;

import app.agent.api.OrderApi;

import app.agent.core.data.remote.infra.TokenInfraService;

import com.squareup.otto.Bus;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfirmEnforcedAssignWorkerCreatorFactory implements Factory<ConfirmEnforcedAssignWorkerCreator> {
  private final Provider<OrderApi> orderApi;

  private final Provider<TokenInfraService> tokenInfraService;

  private final Provider<AccountManager> accountManager;

  private final Provider<Bus> eventBus;

  public ConfirmEnforcedAssignWorkerCreatorFactory(Provider<OrderApi> orderApi,
      Provider<TokenInfraService> tokenInfraService, Provider<AccountManager> accountManager,
      Provider<Bus> eventBus) {
    this.orderApi = orderApi;
    this.tokenInfraService = tokenInfraService;
    this.accountManager = accountManager;
    this.eventBus = eventBus;
  }

  @Override
  public ConfirmEnforcedAssignWorkerCreator get() {
    // Passes the provider objects rather than their values, so getting a creator builds none of
    // its dependencies, and each call returns a new creator.
    return newInstance(orderApi, tokenInfraService, accountManager, eventBus);
  }

  public static ConfirmEnforcedAssignWorkerCreatorFactory create(Provider<OrderApi> orderApi,
      Provider<TokenInfraService> tokenInfraService, Provider<AccountManager> accountManager,
      Provider<Bus> eventBus) {
    return new ConfirmEnforcedAssignWorkerCreatorFactory(orderApi, tokenInfraService, accountManager, eventBus);
  }

  /**
   * Used by get() and by any caller that already holds providers, so the constructor call lives in
   * one place.
   */
  public static ConfirmEnforcedAssignWorkerCreator newInstance(Provider<OrderApi> orderApi,
      Provider<TokenInfraService> tokenInfraService, Provider<AccountManager> accountManager,
      Provider<Bus> eventBus) {
    return new ConfirmEnforcedAssignWorkerCreator(orderApi, tokenInfraService, accountManager, eventBus);
  }
}
