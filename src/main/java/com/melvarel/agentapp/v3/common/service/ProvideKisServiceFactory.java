/*
 * Supplies a KisPaymentManager from five inputs: a Context, a RemoteConfig, an McashApi, a
 * KisLogger and a KisPaymentCoordinator. The coordinator is the same type ProvideKisHandlerFactory
 * yields, and the logger is the type ProvideKisLoggerFactory yields. get() resolves the five
 * providers left to right and passes them to createKisService.
 */
package com.melvarel.agentapp.v3.common.service;

import android.content.Context;

import com.melvarel.agentapp.v3.common.service.kis.KisLogger;
import com.melvarel.agentapp.v3.common.service.kis.KisPaymentCoordinator;
import com.melvarel.agentapp.v3.common.service.kis.KisPaymentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideKisServiceFactory implements Factory<KisPaymentManager> {
  private final ServiceFactory module;

  private final Provider<Context> contextProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<McashApi> mcashApiProvider;

  private final Provider<KisLogger> loggerProvider;

  /**
   * Resolved last in get(), after the other four providers have returned.
   */
  private final Provider<KisPaymentCoordinator> coordinatorProvider;

  public ProvideKisServiceFactory(ServiceFactory module, Provider<Context> contextProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<McashApi> mcashApiProvider, Provider<KisLogger> loggerProvider,
      Provider<KisPaymentCoordinator> coordinatorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.mcashApiProvider = mcashApiProvider;
    this.loggerProvider = loggerProvider;
    this.coordinatorProvider = coordinatorProvider;
  }

  @Override
  public KisPaymentManager get() {
    return provideKisService(module, contextProvider.get(), remoteConfigProvider.get(), mcashApiProvider.get(), loggerProvider.get(), coordinatorProvider.get());
  }

  public static ProvideKisServiceFactory create(ServiceFactory module,
      Provider<Context> contextProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<McashApi> mcashApiProvider,
      Provider<KisLogger> loggerProvider, Provider<KisPaymentCoordinator> coordinatorProvider) {
    return new ProvideKisServiceFactory(module, contextProvider, remoteConfigProvider, mcashApiProvider, loggerProvider, coordinatorProvider);
  }

  /**
   * Throws NullPointerException with the message below when createKisService returns null.
   */
  public static KisPaymentManager provideKisService(ServiceFactory instance, Context context,
      RemoteConfig remoteConfig, McashApi mcashApi, KisLogger logger, KisPaymentCoordinator coordinator) {
    return Preconditions.checkNotNull(instance.createKisService(context, remoteConfig, mcashApi, logger, coordinator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
