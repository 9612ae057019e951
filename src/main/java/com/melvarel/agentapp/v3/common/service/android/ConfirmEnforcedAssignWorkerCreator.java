package com.melvarel.agentapp.v3.common.service.android;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.melvarel.agentapp.v3.base.WorkerCreator;
import com.melvarel.agentapp.v3.common.service.AccountManager;

import app.agent.core.data.remote.api.OrderApi;

import app.agent.core.data.remote.infra.TokenInfraService;

/**
 * Builds ConfirmEnforcedAssignWorker instances; the four dependencies are kept as handles rather
 * than resolved objects.
 */
public final class ConfirmEnforcedAssignWorkerCreator implements WorkerCreator {
  private final k.a.a<OrderApi> orderApi;
  private final k.a.a<TokenInfraService> tokenInfraService;
  private final k.a.a<AccountManager> accountManager;
  private final k.a.a<g.i.b.b> eventBus;

  public ConfirmEnforcedAssignWorkerCreator(k.a.a<OrderApi> orderApi,
      k.a.a<TokenInfraService> tokenInfraService, k.a.a<AccountManager> accountManager,
      k.a.a<g.i.b.b> eventBus) {
    this.orderApi = orderApi;
    this.tokenInfraService = tokenInfraService;
    this.accountManager = accountManager;
    this.eventBus = eventBus;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters workerParams) {
    // get() is called on each handle here, once per create call, so nothing is resolved until a
    // worker is actually built.
    return new ConfirmEnforcedAssignWorker(context, workerParams, orderApi.get(),
        tokenInfraService.get(), accountManager.get(), eventBus.get());
  }
}
