/*
 * Supplies a KisLogger that the module makes from a Context and an AccountManager. get() resolves
 * both on each call and calls the module again, so this factory keeps no instance of its own. The
 * KisLogger type it yields is the one ProvideKisHandlerFactory and ProvideKisServiceFactory ask
 * for.
 */
package com.melvarel.agentapp.v3.common.service;

import android.content.Context;

import com.melvarel.agentapp.v3.common.service.kis.KisLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideKisLoggerFactory implements Factory<KisLogger> {
  private final ServiceFactory module;

  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public ProvideKisLoggerFactory(ServiceFactory module, Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public KisLogger get() {
    return provideKisLogger(module, contextProvider.get(), accountManagerProvider.get());
  }

  public static ProvideKisLoggerFactory create(ServiceFactory module,
      Provider<Context> contextProvider, Provider<AccountManager> accountManagerProvider) {
    return new ProvideKisLoggerFactory(module, contextProvider, accountManagerProvider);
  }

  /**
   * A null from createKisLogger fails here with NullPointerException.
   */
  public static KisLogger provideKisLogger(ServiceFactory instance, Context context,
      AccountManager accountManager) {
    return Preconditions.checkNotNull(instance.createKisLogger(context, accountManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
