/*
 * Builds DeviceRegistrationWorker instances through the WorkerCreator interface. The push service,
 * token service and DeviceIdProvider are kept as providers, and each is resolved only when create
 * is called.
 */
package com.melvarel.agentapp.v3.common.service.android;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.melvarel.agentapp.v3.base.WorkerCreator;

import app.agent.core.data.remote.infra.PushInfraService;
import app.agent.core.data.remote.infra.TokenInfraService;

import net.fenvinex.android.architecture.core.DeviceIdProvider;

import javax.inject.Inject;
import javax.inject.Provider;

public final class DeviceRegistrationWorkerCreator implements WorkerCreator {
  private final Provider<PushInfraService> pushInfraService;
  private final Provider<TokenInfraService> tokenInfraService;
  private final Provider<DeviceIdProvider> deviceIdProvider;

  /**
   * The constructor only stores the providers, and nothing is resolved until a worker is
   * requested.
   */
  @Inject
  public DeviceRegistrationWorkerCreator(Provider<PushInfraService> pushInfraService,
      Provider<TokenInfraService> tokenInfraService,
      Provider<DeviceIdProvider> deviceIdProvider) {
    this.pushInfraService = pushInfraService;
    this.tokenInfraService = tokenInfraService;
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters workerParams) {
    // Resolves the three providers on each call and passes them to the worker constructor in push,
    // token, DeviceIdProvider order.
    return new DeviceRegistrationWorker(context, workerParams,
        pushInfraService.get(), tokenInfraService.get(), deviceIdProvider.get());
  }
}
