/*
 * Supplies a KisPaymentCoordinator by passing a Context, an McashApi, an OrderApi, a
 * ForegroundChecker and a KisLogger to the module's createKisResponseReceiver. get() pulls all
 * five providers in that order and hands them to the static provide method, which builds and
 * null-checks the result. The coordinator type made here is the one ProvideKisServiceFactory takes
 * as its last dependency.
 */
package com.melvarel.agentapp.v3.common.service;

import android.content.Context;

import com.melvarel.agentapp.v3.common.service.kis.KisLogger;
import com.melvarel.agentapp.v3.common.service.kis.KisPaymentCoordinator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.common.service.ForegroundChecker;

public final class ProvideKisHandlerFactory implements Factory<KisPaymentCoordinator> {
  private final ServiceFactory module;

  private final Provider<Context> contextProvider;

  private final Provider<McashApi> mcashApiProvider;

  private final Provider<OrderApi> orderApiProvider;

  private final Provider<ForegroundChecker> checkerProvider;

  private final Provider<KisLogger> loggerProvider;

  public ProvideKisHandlerFactory(ServiceFactory module, Provider<Context> contextProvider,
      Provider<McashApi> mcashApiProvider, Provider<OrderApi> orderApiProvider, Provider<ForegroundChecker> checkerProvider,
      Provider<KisLogger> loggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mcashApiProvider = mcashApiProvider;
    this.orderApiProvider = orderApiProvider;
    this.checkerProvider = checkerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public KisPaymentCoordinator get() {
    // If any provider throws, the ones after it are not called and no coordinator is built.
    return provideKisHandler(module, contextProvider.get(), mcashApiProvider.get(), orderApiProvider.get(), checkerProvider.get(), loggerProvider.get());
  }

  public static ProvideKisHandlerFactory create(ServiceFactory module,
      Provider<Context> contextProvider, Provider<McashApi> mcashApiProvider, Provider<OrderApi> orderApiProvider,
      Provider<ForegroundChecker> checkerProvider, Provider<KisLogger> loggerProvider) {
    return new ProvideKisHandlerFactory(module, contextProvider, mcashApiProvider, orderApiProvider, checkerProvider, loggerProvider);
  }

  public static KisPaymentCoordinator provideKisHandler(ServiceFactory instance,
      Context context, McashApi mcashApi, OrderApi orderApi, ForegroundChecker checker, KisLogger logger) {
    // A null from createKisResponseReceiver becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.createKisResponseReceiver(context, mcashApi, orderApi, checker, logger),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
