/*
 * Supplies a KiccLogger by passing the AccountManager to the module's createKiccLogger. get() asks
 * the provider for the account manager each time it runs and invokes the module again, so nothing
 * here keeps the logger between calls.
 */
package com.melvarel.agentapp.v3.common.service;

import com.melvarel.agentapp.v3.common.service.kicc.KiccLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideKiccLoggerFactory implements Factory<KiccLogger> {
  private final ServiceFactory module;

  private final Provider<AccountManager> accountManagerProvider;

  public ProvideKiccLoggerFactory(ServiceFactory module, Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public KiccLogger get() {
    return provideKiccLogger(module, accountManagerProvider.get());
  }

  public static ProvideKiccLoggerFactory create(ServiceFactory module,
      Provider<AccountManager> accountManagerProvider) {
    return new ProvideKiccLoggerFactory(module, accountManagerProvider);
  }

  /**
   * Callers who already hold an AccountManager can use this directly; a null result throws
   * NullPointerException with the message below.
   */
  public static KiccLogger provideKiccLogger(ServiceFactory instance,
      AccountManager accountManager) {
    return Preconditions.checkNotNull(instance.createKiccLogger(accountManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
