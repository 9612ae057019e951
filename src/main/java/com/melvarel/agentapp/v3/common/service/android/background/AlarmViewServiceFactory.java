package com.melvarel.agentapp.v3.common.service.android.background;

import com.melvarel.agentapp.v3.common.service.AppPreferences;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;
import com.melvarel.agentapp.v3.common.service.OrderService;

import com.melvarel.agentapp.v3.common.service.myorders.MyOrdersManager;

/**
 * Supplies AlarmViewService through BackgroundServiceProvider.provideOrderTracker; the static
 * method and module method names differ from the product type.
 */
public final class AlarmViewServiceFactory implements h.c.c<AlarmViewService> {
  private final BackgroundServiceProvider backgroundServiceProvider;

  private final k.a.a<BackgroundService> serviceProvider;

  private final k.a.a<g.i.b.b> eventBusProvider;

  private final k.a.a<MyOrdersManager> myOrdersManagerProvider;

  private final k.a.a<OrderService> orderServiceProvider;

  private final k.a.a<AppPreferences> appPreferencesProvider;

  private final k.a.a<ExperimentConfig> experimentConfigProvider;

  public AlarmViewServiceFactory(BackgroundServiceProvider backgroundServiceProvider,
      k.a.a<BackgroundService> serviceProvider, k.a.a<g.i.b.b> eventBusProvider,
      k.a.a<MyOrdersManager> myOrdersManagerProvider, k.a.a<OrderService> orderServiceProvider,
      k.a.a<AppPreferences> appPreferencesProvider,
      k.a.a<ExperimentConfig> experimentConfigProvider) {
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
    // Six handles are resolved per get() call, left to right, then handed with the held module to
    // provideOrderTracker.
    return provideOrderTracker(backgroundServiceProvider, serviceProvider.get(), eventBusProvider.get(), myOrdersManagerProvider.get(), orderServiceProvider.get(), appPreferencesProvider.get(), experimentConfigProvider.get());
  }

  public static AlarmViewServiceFactory create(BackgroundServiceProvider backgroundServiceProvider,
      k.a.a<BackgroundService> serviceProvider, k.a.a<g.i.b.b> eventBusProvider,
      k.a.a<MyOrdersManager> myOrdersManagerProvider, k.a.a<OrderService> orderServiceProvider,
      k.a.a<AppPreferences> appPreferencesProvider,
      k.a.a<ExperimentConfig> experimentConfigProvider) {
    return new AlarmViewServiceFactory(backgroundServiceProvider, serviceProvider, eventBusProvider, myOrdersManagerProvider, orderServiceProvider, appPreferencesProvider, experimentConfigProvider);
  }

  /**
   * Static form taking resolved values; its name follows the module method, not the
   * AlarmViewService return type.
   */
  public static AlarmViewService provideOrderTracker(
      BackgroundServiceProvider backgroundServiceProvider, BackgroundService service,
      g.i.b.b eventBus, MyOrdersManager myOrdersManager, OrderService orderService,
      AppPreferences appPreferences, ExperimentConfig experimentConfig) {
    // Argument order matches the module method: service, eventBus, myOrdersManager, orderService,
    // appPreferences, experimentConfig.
    AlarmViewService instance = backgroundServiceProvider.provideOrderTracker(service, eventBus, myOrdersManager, orderService, appPreferences, experimentConfig);
    h.c.e_2.c(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
