package com.melvarel.agentapp.v3.common.service.android;

import com.melvarel.agentapp.v3.common.service.AccountManager;

import app.agent.core.data.remote.api.OrderApi;

import app.agent.core.data.remote.infra.TokenInfraService;

/**
 * Supplies ConfirmEnforcedAssignWorkerCreator instances; a new creator is built on every get()
 * call.
 */
public final class ConfirmEnforcedAssignWorkerCreatorFactory implements h.c.c<ConfirmEnforcedAssignWorkerCreator> {
  private final k.a.a<OrderApi> orderApi;

  private final k.a.a<TokenInfraService> tokenInfraService;

  private final k.a.a<AccountManager> accountManager;

  private final k.a.a<g.i.b.b> eventBus;

  public ConfirmEnforcedAssignWorkerCreatorFactory(k.a.a<OrderApi> orderApi,
      k.a.a<TokenInfraService> tokenInfraService, k.a.a<AccountManager> accountManager,
      k.a.a<g.i.b.b> eventBus) {
    this.orderApi = orderApi;
    this.tokenInfraService = tokenInfraService;
    this.accountManager = accountManager;
    this.eventBus = eventBus;
  }

  @Override
  public ConfirmEnforcedAssignWorkerCreator get() {
    // Handles are passed on without calling get() on them, so resolution stays deferred until the
    // creator's create runs.
    return newInstance(orderApi, tokenInfraService, accountManager, eventBus);
  }

  /**
   * Returns a factory holding the handles; newInstance builds the creator directly without one.
   */
  public static ConfirmEnforcedAssignWorkerCreatorFactory create(k.a.a<OrderApi> orderApi,
      k.a.a<TokenInfraService> tokenInfraService, k.a.a<AccountManager> accountManager,
      k.a.a<g.i.b.b> eventBus) {
    return new ConfirmEnforcedAssignWorkerCreatorFactory(orderApi, tokenInfraService, accountManager, eventBus);
  }

  public static ConfirmEnforcedAssignWorkerCreator newInstance(k.a.a<OrderApi> orderApi,
      k.a.a<TokenInfraService> tokenInfraService, k.a.a<AccountManager> accountManager,
      k.a.a<g.i.b.b> eventBus) {
    return new ConfirmEnforcedAssignWorkerCreator(orderApi, tokenInfraService, accountManager, eventBus);
  }
}
