package com.melvarel.agentapp.v3.common.service.android;

import app.agent.core.data.remote.infra.PushInfraService;
import app.agent.core.data.remote.infra.TokenInfraService;

import net.fenvinex.android.architecture.core.DeviceIdProvider;

/**
 * Supplies DeviceRegistrationWorkerCreator instances; each get() call builds a new creator.
 */
public final class DeviceRegistrationWorkerCreatorFactory implements h.c.c<DeviceRegistrationWorkerCreator> {
  private final k.a.a<PushInfraService> pushInfraService;

  private final k.a.a<TokenInfraService> tokenInfraService;

  private final k.a.a<DeviceIdProvider> deviceIdProvider;

  public DeviceRegistrationWorkerCreatorFactory(k.a.a<PushInfraService> pushInfraService,
      k.a.a<TokenInfraService> tokenInfraService,
      k.a.a<DeviceIdProvider> deviceIdProvider) {
    this.pushInfraService = pushInfraService;
    this.tokenInfraService = tokenInfraService;
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public DeviceRegistrationWorkerCreator get() {
    // The three handles are passed through without get(), so nothing is resolved until a worker is
    // created.
    return newInstance(pushInfraService, tokenInfraService, deviceIdProvider);
  }

  /**
   * Static entry that keeps the handles in a factory; newInstance skips the factory and returns a
   * creator.
   */
  public static DeviceRegistrationWorkerCreatorFactory create(k.a.a<PushInfraService> pushInfraService,
      k.a.a<TokenInfraService> tokenInfraService,
      k.a.a<DeviceIdProvider> deviceIdProvider) {
    return new DeviceRegistrationWorkerCreatorFactory(pushInfraService, tokenInfraService, deviceIdProvider);
  }

  public static DeviceRegistrationWorkerCreator newInstance(k.a.a<PushInfraService> pushInfraService,
      k.a.a<TokenInfraService> tokenInfraService, k.a.a<DeviceIdProvider> deviceIdProvider) {
    return new DeviceRegistrationWorkerCreator(pushInfraService, tokenInfraService, deviceIdProvider);
  }
}
