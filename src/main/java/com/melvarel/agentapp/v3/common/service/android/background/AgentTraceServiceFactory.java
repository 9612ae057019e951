/*
 * Dagger factory that builds an AgentTraceService. It resolves seven providers: the background
 * service, account manager, agent data service, remote config, user info, event bus and
 * DeviceIdProvider. It then passes them to the BackgroundServiceProvider module's
 * provideAgentTraceService. The static provideAgentTraceService makes the module call and the null
 * check, so get() and any direct caller are held to the same rule: the module must return a
 * non-null service.
 */
package com.melvarel.agentapp.v3.common.service.android.background;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.RemoteConfig;
import com.melvarel.agentapp.v3.common.service.UserInfo;

import network.data.agent.AgentDataInfraService;

import net.fenvinex.android.architecture.core.DeviceIdProvider;

import com.squareup.otto.Bus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AgentTraceServiceFactory implements Factory<AgentTraceService> {
  /**
   * The module instance is stored directly and reused on every get(); only the other seven
   * dependencies sit behind providers.
   */
  private final BackgroundServiceProvider backgroundServiceProvider;

  private final Provider<BackgroundService> serviceProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AgentDataInfraService> agentDataInfraServiceProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<UserInfo> userInfoProvider;

  private final Provider<Bus> eventBusProvider;

  /**
   * Typed as a provider of DeviceIdProvider, so get() yields the DeviceIdProvider object itself,
   * not an identifier value.
   */
  private final Provider<DeviceIdProvider> deviceIdProvider;

  public AgentTraceServiceFactory(BackgroundServiceProvider backgroundServiceProvider,
      Provider<BackgroundService> serviceProvider, Provider<AccountManager> accountManagerProvider,
      Provider<AgentDataInfraService> agentDataInfraServiceProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<UserInfo> userInfoProvider,
      Provider<Bus> eventBusProvider, Provider<DeviceIdProvider> deviceIdProvider) {
    this.backgroundServiceProvider = backgroundServiceProvider;
    this.serviceProvider = serviceProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.agentDataInfraServiceProvider = agentDataInfraServiceProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.userInfoProvider = userInfoProvider;
    this.eventBusProvider = eventBusProvider;
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public AgentTraceService get() {
    // Resolves every provider on each call, in the order the module method expects. The argument
    // order here and in provideAgentTraceService must stay aligned with that module signature.
    return provideAgentTraceService(backgroundServiceProvider, serviceProvider.get(), accountManagerProvider.get(), agentDataInfraServiceProvider.get(), remoteConfigProvider.get(), userInfoProvider.get(), eventBusProvider.get(), deviceIdProvider.get());
  }

  /**
   * Static builder that wires this factory from the module instance and the seven providers.
   */
  public static AgentTraceServiceFactory create(BackgroundServiceProvider backgroundServiceProvider,
      Provider<BackgroundService> serviceProvider, Provider<AccountManager> accountManagerProvider,
      Provider<AgentDataInfraService> agentDataInfraServiceProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<UserInfo> userInfoProvider,
      Provider<Bus> eventBusProvider, Provider<DeviceIdProvider> deviceIdProvider) {
    return new AgentTraceServiceFactory(backgroundServiceProvider, serviceProvider, accountManagerProvider, agentDataInfraServiceProvider, remoteConfigProvider, userInfoProvider, eventBusProvider, deviceIdProvider);
  }

  public static AgentTraceService provideAgentTraceService(
      BackgroundServiceProvider backgroundServiceProvider, BackgroundService service,
      AccountManager accountManager, AgentDataInfraService agentDataInfraService,
      RemoteConfig remoteConfig, UserInfo userInfo, Bus eventBus,
      DeviceIdProvider deviceIdProvider) {
    AgentTraceService instance = backgroundServiceProvider.provideAgentTraceService(service, accountManager, agentDataInfraService, remoteConfig, userInfo, eventBus, deviceIdProvider);
    // A null from the module method throws a NullPointerException with this message, so the null
    // never reaches injection sites.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
