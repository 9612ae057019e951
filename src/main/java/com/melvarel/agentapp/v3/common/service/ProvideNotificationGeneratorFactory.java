/*
 * Dagger factory for NotificationGenerator that holds the module and seven providers. Each get
 * resolves all seven and passes them, in the same order, to
 * ServiceFactory.createNotificationGenerator. The static method does the same from values already
 * in hand and refuses a null result.
 */
package com.melvarel.agentapp.v3.common.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.common.service.ForegroundChecker;
import net.fenvinex.android.lastmile.common.common.service.TtsService;

public final class ProvideNotificationGeneratorFactory implements Factory<NotificationGenerator> {
  private final ServiceFactory module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the AccountManager that the module takes as its legacy argument.
   */
  private final Provider<AccountManager> legacyProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<TtsService> ttsServiceProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<com.squareup.otto.Bus> eventBusProvider;

  private final Provider<ForegroundChecker> foregroundCheckerProvider;

  /**
   * Stores the providers without calling them; dependencies are first resolved in get.
   */
  public ProvideNotificationGeneratorFactory(ServiceFactory module, Provider<Context> contextProvider,
      Provider<AccountManager> legacyProvider, Provider<NotificationService> notificationServiceProvider,
      Provider<TtsService> ttsServiceProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<com.squareup.otto.Bus> eventBusProvider, Provider<ForegroundChecker> foregroundCheckerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.legacyProvider = legacyProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.ttsServiceProvider = ttsServiceProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.eventBusProvider = eventBusProvider;
    this.foregroundCheckerProvider = foregroundCheckerProvider;
  }

  public static ProvideNotificationGeneratorFactory create(ServiceFactory module,
      Provider<Context> contextProvider, Provider<AccountManager> legacyProvider,
      Provider<NotificationService> notificationServiceProvider, Provider<TtsService> ttsServiceProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<com.squareup.otto.Bus> eventBusProvider,
      Provider<ForegroundChecker> foregroundCheckerProvider) {
    return new ProvideNotificationGeneratorFactory(module, contextProvider, legacyProvider, notificationServiceProvider, ttsServiceProvider, appPreferencesProvider, eventBusProvider, foregroundCheckerProvider);
  }

  /**
   * Can be called without a factory instance; it takes already-resolved values in the order the
   * module method expects.
   */
  public static NotificationGenerator provideNotificationGenerator(ServiceFactory instance, Context context,
      AccountManager legacy, NotificationService notificationService, TtsService ttsService,
      AppPreferences appPreferences, com.squareup.otto.Bus eventBus, ForegroundChecker foregroundChecker) {
    NotificationGenerator provided = instance.createNotificationGenerator(context, legacy, notificationService, ttsService, appPreferences, eventBus, foregroundChecker);
    // A null generator from the module throws NullPointerException here instead of reaching
    // callers.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  @Override
  public NotificationGenerator get() {
    // The providers are called left to right, context first and foregroundChecker last. If one
    // throws, the later ones are not called and the module is never reached. Each call runs the
    // module method again, and no generator is cached here.
    return provideNotificationGenerator(module, contextProvider.get(), legacyProvider.get(), notificationServiceProvider.get(), ttsServiceProvider.get(), appPreferencesProvider.get(), eventBusProvider.get(), foregroundCheckerProvider.get());
  }
}
