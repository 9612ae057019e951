/*
 * Supplies a MyOrdersManager by handing six dependencies to the module's createMyOrdersManager: an
 * AccountManager, an OrderApi, AppPreferences, RemoteConfig, an event Bus and a NetworkMonitor.
 * get() resolves each provider in that order on every call, so all six must resolve before a
 * manager is built, and nothing is reused between calls. The static create and provide methods
 * mirror the constructor and get() for callers that hold the pieces directly.
 */
package com.melvarel.agentapp.v3.common.service;

import com.melvarel.agentapp.v3.common.service.myorders.MyOrdersManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.common.service.NetworkMonitor;

public final class ProvideMyOrdersManagerFactory implements Factory<MyOrdersManager> {
  private final ServiceFactory module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<OrderApi> orderApiProvider;

  /**
   * This is the same AppPreferences type that ProvideAppPreferencesFactory yields.
   */
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<com.squareup.otto.Bus> eventBusProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public ProvideMyOrdersManagerFactory(ServiceFactory module, Provider<AccountManager> accountManagerProvider,
      Provider<OrderApi> orderApiProvider, Provider<AppPreferences> appPreferencesProvider, Provider<RemoteConfig> remoteConfigProvider,
      Provider<com.squareup.otto.Bus> eventBusProvider, Provider<NetworkMonitor> networkMonitorProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.orderApiProvider = orderApiProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.eventBusProvider = eventBusProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public MyOrdersManager get() {
    // The six provider types all differ, so two swapped arguments would not compile. The order
    // here only decides which provider runs first.
    return provideMyOrdersManager(module, accountManagerProvider.get(), orderApiProvider.get(), appPreferencesProvider.get(), remoteConfigProvider.get(), eventBusProvider.get(), networkMonitorProvider.get());
  }

  public static ProvideMyOrdersManagerFactory create(ServiceFactory module,
      Provider<AccountManager> accountManagerProvider, Provider<OrderApi> orderApiProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<com.squareup.otto.Bus> eventBusProvider, Provider<NetworkMonitor> networkMonitorProvider) {
    return new ProvideMyOrdersManagerFactory(module, accountManagerProvider, orderApiProvider, appPreferencesProvider, remoteConfigProvider, eventBusProvider, networkMonitorProvider);
  }

  /**
   * Fails with NullPointerException if createMyOrdersManager returns null.
   */
  public static MyOrdersManager provideMyOrdersManager(ServiceFactory instance,
      AccountManager accountManager, OrderApi orderApi, AppPreferences appPreferences, RemoteConfig remoteConfig, com.squareup.otto.Bus eventBus,
      NetworkMonitor networkMonitor) {
    return Preconditions.checkNotNull(instance.createMyOrdersManager(accountManager, orderApi, appPreferences, remoteConfig, eventBus, networkMonitor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
