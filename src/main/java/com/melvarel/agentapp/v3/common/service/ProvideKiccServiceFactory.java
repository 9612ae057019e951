/*
 * Supplies a KiccPaymentManager by handing four dependencies to createKiccService: a Context, a
 * KiccLogger, an McashApi and an OrderApi. get() resolves the providers in that order, left to
 * right, before the module runs. If one of them throws, the later ones are not asked. Nothing is
 * cached between calls.
 */
package com.melvarel.agentapp.v3.common.service;

import android.content.Context;

import com.melvarel.agentapp.v3.common.service.kicc.KiccLogger;
import com.melvarel.agentapp.v3.common.service.kicc.KiccPaymentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideKiccServiceFactory implements Factory<KiccPaymentManager> {
  private final ServiceFactory module;

  private final Provider<Context> contextProvider;

  /**
   * The logger arrives through a provider, so whatever KiccLogger binding the graph has is
   * resolved only when get() runs.
   */
  private final Provider<KiccLogger> loggerProvider;

  private final Provider<McashApi> mcashApiProvider;

  private final Provider<OrderApi> orderApiProvider;

  public ProvideKiccServiceFactory(ServiceFactory module, Provider<Context> contextProvider,
      Provider<KiccLogger> loggerProvider, Provider<McashApi> mcashApiProvider, Provider<OrderApi> orderApiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.mcashApiProvider = mcashApiProvider;
    this.orderApiProvider = orderApiProvider;
  }

  @Override
  public KiccPaymentManager get() {
    return provideKiccService(module, contextProvider.get(), loggerProvider.get(), mcashApiProvider.get(), orderApiProvider.get());
  }

  public static ProvideKiccServiceFactory create(ServiceFactory module,
      Provider<Context> contextProvider, Provider<KiccLogger> loggerProvider, Provider<McashApi> mcashApiProvider,
      Provider<OrderApi> orderApiProvider) {
    return new ProvideKiccServiceFactory(module, contextProvider, loggerProvider, mcashApiProvider, orderApiProvider);
  }

  public static KiccPaymentManager provideKiccService(ServiceFactory instance,
      Context context, KiccLogger logger, McashApi mcashApi, OrderApi orderApi) {
    // A null from createKiccService throws NullPointerException here rather than being injected.
    return Preconditions.checkNotNull(instance.createKiccService(context, logger, mcashApi, orderApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
