/*
 * Dagger factory that obtains a LogSender from the BackgroundServiceProvider module's
 * provideLogger. It resolves the AccountManager provider on each get() and rejects a null result
 * through the static provideLogger helper.
 */
package com.melvarel.agentapp.v3.common.service.android.background;

import com.melvarel.agentapp.v3.common.service.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LogSenderFactory implements Factory<LogSender> {
  private final BackgroundServiceProvider backgroundServiceProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public LogSenderFactory(BackgroundServiceProvider backgroundServiceProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.backgroundServiceProvider = backgroundServiceProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public LogSender get() {
    // Each call resolves the account manager and asks the module for a LogSender. This factory
    // keeps no cached instance, so sharing depends only on how the binding is scoped.
    return provideLogger(backgroundServiceProvider, accountManagerProvider.get());
  }

  public static LogSenderFactory create(BackgroundServiceProvider backgroundServiceProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new LogSenderFactory(backgroundServiceProvider, accountManagerProvider);
  }

  public static LogSender provideLogger(BackgroundServiceProvider backgroundServiceProvider,
      AccountManager accountManager) {
    LogSender instance = backgroundServiceProvider.provideLogger(accountManager);
    // Throws a NullPointerException with this message if the module returns null.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
