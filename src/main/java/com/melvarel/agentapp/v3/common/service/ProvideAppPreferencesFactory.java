/*
 * Supplies AppPreferences by passing a Context and an Otto event Bus to the module's
 * createAppPreferences. Each get() pulls the context first and the bus second, because Java
 * evaluates arguments left to right, and then calls the module. If the context provider throws,
 * the bus provider is never asked.
 */
package com.melvarel.agentapp.v3.common.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideAppPreferencesFactory implements Factory<AppPreferences> {
  private final ServiceFactory module;

  private final Provider<Context> contextProvider;

  private final Provider<com.squareup.otto.Bus> eventBusProvider;

  public ProvideAppPreferencesFactory(ServiceFactory module, Provider<Context> contextProvider,
      Provider<com.squareup.otto.Bus> eventBusProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public AppPreferences get() {
    return provideAppPreferences(module, contextProvider.get(), eventBusProvider.get());
  }

  public static ProvideAppPreferencesFactory create(ServiceFactory module,
      Provider<Context> contextProvider, Provider<com.squareup.otto.Bus> eventBusProvider) {
    return new ProvideAppPreferencesFactory(module, contextProvider, eventBusProvider);
  }

  /**
   * Throws NullPointerException carrying the given message when createAppPreferences returns null,
   * instead of letting null reach an injection site.
   */
  public static AppPreferences provideAppPreferences(ServiceFactory instance, Context context, com.squareup.otto.Bus eventBus) {
    return Preconditions.checkNotNull(instance.createAppPreferences(context, eventBus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
