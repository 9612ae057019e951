/*
 * Dagger factory that builds this package's OrderApi from an app.agent.api.OrderApi and an Otto
 * bus through ServiceFactory.createOrderApi.
 */
package com.melvarel.agentapp.v3.common.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideOrderApiFactory implements Factory<OrderApi> {
  private final ServiceFactory module;

  /**
   * This type has the same simple name as the type being produced, so the fully qualified name
   * tells the two OrderApi types apart.
   */
  private final Provider<app.agent.api.OrderApi> serviceProvider;

  private final Provider<com.squareup.otto.Bus> eventBusProvider;

  public ProvideOrderApiFactory(ServiceFactory module,
      Provider<app.agent.api.OrderApi> serviceProvider, Provider<com.squareup.otto.Bus> eventBusProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static ProvideOrderApiFactory create(ServiceFactory module,
      Provider<app.agent.api.OrderApi> serviceProvider, Provider<com.squareup.otto.Bus> eventBusProvider) {
    return new ProvideOrderApiFactory(module, serviceProvider, eventBusProvider);
  }

  public static OrderApi provideOrderApi(ServiceFactory instance,
      app.agent.api.OrderApi service, com.squareup.otto.Bus eventBus) {
    OrderApi provided = instance.createOrderApi(service, eventBus);
    // Throws NullPointerException with this message if the module returns null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  @Override
  public OrderApi get() {
    // Resolves both providers and calls the module on every get; nothing is cached here.
    return provideOrderApi(module, serviceProvider.get(), eventBusProvider.get());
  }
}
