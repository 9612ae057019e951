/*
 * Supplies a token provider by handing the AccountManager it pulls from its provider to the
 * module's createTokenProvider method. On every call, get() resolves the account manager again and
 * runs the module method again, so nothing is cached here. The static provide method does the same
 * work for callers that already hold both arguments.
 */
package com.melvarel.agentapp.v3.common.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideAccountBoundServiceFactory implements Factory<app.agent.core.data.remote.service.TokenProvider> {
  /**
   * The module whose create method actually builds the result; this class only holds a reference
   * to it.
   */
  private final ServiceFactory module;

  private final Provider<AccountManager> accountManagerProvider;

  public ProvideAccountBoundServiceFactory(ServiceFactory module, Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public app.agent.core.data.remote.service.TokenProvider get() {
    return provideAccountBoundService(module, accountManagerProvider.get());
  }

  public static ProvideAccountBoundServiceFactory create(ServiceFactory module,
      Provider<AccountManager> accountManagerProvider) {
    return new ProvideAccountBoundServiceFactory(module, accountManagerProvider);
  }

  public static app.agent.core.data.remote.service.TokenProvider provideAccountBoundService(ServiceFactory instance,
      AccountManager accountManager) {
    // If createTokenProvider returns null, this fails at once with NullPointerException.
    return Preconditions.checkNotNull(instance.createTokenProvider(accountManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
