/*
 * Dagger factory for DeviceRegistrationWorkerCreator. It keeps the three providers and, whenever
 * get() is called, forwards them unresolved through newInstance, yielding a new creator each time.
 * The static create builds the factory from providers.
 */
package com.melvarel.agentapp.v3.common.service.android;

import app.agent.core.data.remote.infra.PushInfraService;
import app.agent.core.data.remote.infra.TokenInfraService;

import net.fenvinex.android.architecture.core.DeviceIdProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceRegistrationWorkerCreatorFactory implements Factory<DeviceRegistrationWorkerCreator> {
  private final Provider<PushInfraService> pushInfraService;

  private final Provider<TokenInfraService> tokenInfraService;

  private final Provider<DeviceIdProvider> deviceIdProvider;

  public DeviceRegistrationWorkerCreatorFactory(Provider<PushInfraService> pushInfraService,
      Provider<TokenInfraService> tokenInfraService,
      Provider<DeviceIdProvider> deviceIdProvider) {
    this.pushInfraService = pushInfraService;
    this.tokenInfraService = tokenInfraService;
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public DeviceRegistrationWorkerCreator get() {
    // Every call constructs a new creator, while the providers themselves are shared by all the
    // creators this factory returns.
    return newInstance(pushInfraService, tokenInfraService, deviceIdProvider);
  }

  public static DeviceRegistrationWorkerCreatorFactory create(Provider<PushInfraService> pushInfraService,
      Provider<TokenInfraService> tokenInfraService,
      Provider<DeviceIdProvider> deviceIdProvider) {
    return new DeviceRegistrationWorkerCreatorFactory(pushInfraService, tokenInfraService, deviceIdProvider);
  }

  /**
   * The only place that invokes the creator's constructor; get() uses it, and it can also be
   * called directly with existing providers.
   */
  public static DeviceRegistrationWorkerCreator newInstance(Provider<PushInfraService> pushInfraService,
      Provider<TokenInfraService> tokenInfraService, Provider<DeviceIdProvider> deviceIdProvider) {
    return new DeviceRegistrationWorkerCreator(pushInfraService, tokenInfraService, deviceIdProvider);
  }
}
