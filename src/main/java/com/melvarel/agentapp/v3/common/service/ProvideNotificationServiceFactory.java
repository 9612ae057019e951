/*
 * Dagger factory that builds a NotificationService from a Context and an Otto event bus via
 * ServiceFactory.createNotificationService.
 */
package com.melvarel.agentapp.v3.common.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideNotificationServiceFactory implements Factory<NotificationService> {
  private final ServiceFactory module;

  private final Provider<Context> contextProvider;

  private final Provider<com.squareup.otto.Bus> eventBusProvider;

  /**
   * Keeps the providers unresolved until get is called.
   */
  public ProvideNotificationServiceFactory(ServiceFactory module, Provider<Context> contextProvider,
      Provider<com.squareup.otto.Bus> eventBusProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static ProvideNotificationServiceFactory create(ServiceFactory module,
      Provider<Context> contextProvider, Provider<com.squareup.otto.Bus> eventBusProvider) {
    return new ProvideNotificationServiceFactory(module, contextProvider, eventBusProvider);
  }

  public static NotificationService provideNotificationService(ServiceFactory instance, Context context,
      com.squareup.otto.Bus eventBus) {
    // The module decides what is built; this method only forwards both values and rejects a null
    // result with NullPointerException.
    NotificationService provided = instance.createNotificationService(context, eventBus);
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  @Override
  public NotificationService get() {
    // Resolves the context first and then the event bus on every call, so each get runs the module
    // method again.
    return provideNotificationService(module, contextProvider.get(), eventBusProvider.get());
  }
}
