/*
 * Builds ConfirmEnforcedAssignWorker instances through the WorkerCreator interface. The four
 * injected providers are stored without being resolved. Each one is resolved with get() only when
 * create runs, so every worker gets whatever instances the providers yield at that moment.
 */
package com.melvarel.agentapp.v3.common.service.android;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.melvarel.agentapp.v3.base.WorkerCreator;
import com.melvarel.agentapp.v3.common.service.AccountManager;

import app.agent.api.OrderApi;

import app.agent.core.data.remote.infra.TokenInfraService;

import com.squareup.otto.Bus;
import javax.inject.Inject;
import javax.inject.Provider;

public final class ConfirmEnforcedAssignWorkerCreator implements WorkerCreator {
  private final Provider<OrderApi> orderApi;
  private final Provider<TokenInfraService> tokenInfraService;
  private final Provider<AccountManager> accountManager;
  private final Provider<Bus> eventBus;

  /**
   * The constructor only stores the providers, so building the creator does not build the order
   * API, token service, account manager or bus.
   */
  @Inject
  public ConfirmEnforcedAssignWorkerCreator(Provider<OrderApi> orderApi,
      Provider<TokenInfraService> tokenInfraService, Provider<AccountManager> accountManager,
      Provider<Bus> eventBus) {
    this.orderApi = orderApi;
    this.tokenInfraService = tokenInfraService;
    this.accountManager = accountManager;
    this.eventBus = eventBus;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters workerParams) {
    // Resolves all four providers on each call, in the order the worker constructor takes them;
    // whether repeated calls share instances depends on how the providers are bound.
    return new ConfirmEnforcedAssignWorker(context, workerParams, orderApi.get(),
        tokenInfraService.get(), accountManager.get(), eventBus.get());
  }
}
