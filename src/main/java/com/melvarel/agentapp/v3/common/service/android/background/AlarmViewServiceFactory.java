/*
 * Dagger factory that produces the AlarmViewService. It resolves six providers (background
 * service, event bus, MyOrdersManager, OrderApi, app preferences and experiment config) and hands
 * them to the module's provideOrderTracker method. The static provideOrderTracker makes the module
 * call and requires a non-null result, and both get() and direct callers go through it.
 */
package com.melvarel.agentapp.v3.common.service.android.background;

import com.melvarel.agentapp.v3.common.service.AppPreferences;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;
import com.melvarel.agentapp.v3.common.service.OrderApi;

import com.melvarel.agentapp.v3.common.service.myorders.MyOrdersManager;

import com.squareup.otto.Bus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AlarmViewServiceFactory implements Factory<AlarmViewService> {
  /**
   * Stored as the module instance rather than a provider, and shared by every get() call.
   */
  private final BackgroundServiceProvider backgroundServiceProvider;

  private final Provider<BackgroundService> serviceProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<MyOrdersManager> myOrdersManagerProvider;

  /**
   * Typed as the OrderApi from the common service package; it is resolved and passed as the
   * orderService argument.
   */
  private final Provider<OrderApi> orderServiceProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<ExperimentConfig> experimentConfigProvider;

  public AlarmViewServiceFactory(BackgroundServiceProvider backgroundServiceProvider,
      Provider<BackgroundService> serviceProvider, Provider<Bus> eventBusProvider,
      Provider<MyOrdersManager> myOrdersManagerProvider, Provider<OrderApi> orderServiceProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ExperimentConfig> experimentConfigProvider) {
    this.backgroundServiceProvider = backgroundServiceProvider;
    this.serviceProvider = serviceProvider;
    this.eventBusProvider = eventBusProvider;
    this.myOrdersManagerProvider = myOrdersManagerProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.experimentConfigProvider = experimentConfigProvider;
  }

  @Override
  public AlarmViewService get() {
    // Calls the static helper named after the module method provideOrderTracker, which returns the
    // AlarmViewService. All six providers are resolved on every call, in the parameter order the
    // module method takes.
    return provideOrderTracker(backgroundServiceProvider, serviceProvider.get(), eventBusProvider.get(), myOrdersManagerProvider.get(), orderServiceProvider.get(), appPreferencesProvider.get(), experimentConfigProvider.get());
  }

  public static AlarmViewServiceFactory create(BackgroundServiceProvider backgroundServiceProvider,
      Provider<BackgroundService> serviceProvider, Provider<Bus> eventBusProvider,
      Provider<MyOrdersManager> myOrdersManagerProvider, Provider<OrderApi> orderServiceProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ExperimentConfig> experimentConfigProvider) {
    return new AlarmViewServiceFactory(backgroundServiceProvider, serviceProvider, eventBusProvider, myOrdersManagerProvider, orderServiceProvider, appPreferencesProvider, experimentConfigProvider);
  }

  public static AlarmViewService provideOrderTracker(
      BackgroundServiceProvider backgroundServiceProvider, BackgroundService service,
      Bus eventBus, MyOrdersManager myOrdersManager, OrderApi orderService,
      AppPreferences appPreferences, ExperimentConfig experimentConfig) {
    // Leaves construction entirely to the module; this factory only forwards arguments and adds
    // the null check.
    AlarmViewService instance = backgroundServiceProvider.provideOrderTracker(service, eventBus, myOrdersManager, orderService, appPreferences, experimentConfig);
    // A null module result throws a NullPointerException here, so injection sites never receive
    // null.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
