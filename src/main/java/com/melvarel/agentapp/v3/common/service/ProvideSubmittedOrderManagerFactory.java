/*
 * Supplies SubmittedOrderManager from seven inputs: an AccountManager, an OrderApi,
 * AppPreferences, UserInfo, a RemoteConfig, an EventBus and a NetworkMonitor. Each is resolved
 * from its provider and handed to the module's createSubmittedOrderManager. The result is also a
 * type consumed by AgentStateTrackerFactory. get() resolves every provider on each call and routes
 * through the static provideSubmittedOrderManager, which alone calls the module and rejects null.
 */
package com.melvarel.agentapp.v3.common.service;

import common.event.bus.EventBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvinex.android.lastmile.common.common.service.NetworkMonitor;
import com.melvarel.agentapp.v3.common.service.order.SubmittedOrderManager;

public final class ProvideSubmittedOrderManagerFactory implements Factory<SubmittedOrderManager> {
    private final ServiceFactory module;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<OrderApi> orderApiProvider;
    private final Provider<AppPreferences> appPreferencesProvider;
    private final Provider<UserInfo> userInfoProvider;
    private final Provider<RemoteConfig> remoteConfigProvider;
    private final Provider<EventBus> busProvider;
    private final Provider<NetworkMonitor> networkMonitorProvider;

    /**
     * Seven providers plus the module are stored as given; none is null-checked here, so a missing
     * one fails only in get().
     */
    public ProvideSubmittedOrderManagerFactory(ServiceFactory module, Provider<AccountManager> accountManagerProvider, Provider<OrderApi> orderApiProvider, Provider<AppPreferences> appPreferencesProvider, Provider<UserInfo> userInfoProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<EventBus> busProvider, Provider<NetworkMonitor> networkMonitorProvider) {
        this.module = module;
        this.accountManagerProvider = accountManagerProvider;
        this.orderApiProvider = orderApiProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.userInfoProvider = userInfoProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.busProvider = busProvider;
        this.networkMonitorProvider = networkMonitorProvider;
    }

    @Override
    public SubmittedOrderManager get() {
        // Lookups run in argument order, from account manager through network monitor; the first
        // provider that throws stops the rest, and the module is not called.
        return provideSubmittedOrderManager(module, accountManagerProvider.get(), orderApiProvider.get(), appPreferencesProvider.get(), userInfoProvider.get(), remoteConfigProvider.get(), busProvider.get(), networkMonitorProvider.get());
    }

    public static ProvideSubmittedOrderManagerFactory create(ServiceFactory module, Provider<AccountManager> accountManagerProvider, Provider<OrderApi> orderApiProvider, Provider<AppPreferences> appPreferencesProvider, Provider<UserInfo> userInfoProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<EventBus> busProvider, Provider<NetworkMonitor> networkMonitorProvider) {
        return new ProvideSubmittedOrderManagerFactory(module, accountManagerProvider, orderApiProvider, appPreferencesProvider, userInfoProvider, remoteConfigProvider, busProvider, networkMonitorProvider);
    }

    public static SubmittedOrderManager provideSubmittedOrderManager(ServiceFactory module, AccountManager accountManager, OrderApi orderApi, AppPreferences appPreferences, UserInfo userInfo, RemoteConfig remoteConfig, EventBus bus, NetworkMonitor networkMonitor) {
        // A null manager becomes a NullPointerException with the given message.
        return Preconditions.checkNotNull(module.createSubmittedOrderManager(accountManager, orderApi, appPreferences, userInfo, remoteConfig, bus, networkMonitor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
