package com.melvarel.agentapp.v3.common.service.android.background;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.RemoteConfig;
import com.melvarel.agentapp.v3.common.service.UserInfo;

import network.data.agent.AgentDataInfraService;

import net.fenvinex.android.architecture.core.DeviceIdProvider;

/**
 * Supplies AgentTraceService from BackgroundServiceProvider.provideAgentTraceService, which takes
 * seven dependencies besides the module.
 */
public final class AgentTraceServiceFactory implements h.c.c<AgentTraceService> {
  private final BackgroundServiceProvider backgroundServiceProvider;

  private final k.a.a<BackgroundService> serviceProvider;

  private final k.a.a<AccountManager> accountManagerProvider;

  private final k.a.a<AgentDataInfraService> agentDataInfraServiceProvider;

  private final k.a.a<RemoteConfig> remoteConfigProvider;

  private final k.a.a<UserInfo> userInfoProvider;

  private final k.a.a<g.i.b.b> eventBusProvider;

  private final k.a.a<DeviceIdProvider> deviceIdProvider;

  /**
   * The module is stored as is; the other seven are handles that stay unresolved until get().
   */
  public AgentTraceServiceFactory(BackgroundServiceProvider backgroundServiceProvider,
      k.a.a<BackgroundService> serviceProvider, k.a.a<AccountManager> accountManagerProvider,
      k.a.a<AgentDataInfraService> agentDataInfraServiceProvider,
      k.a.a<RemoteConfig> remoteConfigProvider, k.a.a<UserInfo> userInfoProvider,
      k.a.a<g.i.b.b> eventBusProvider, k.a.a<DeviceIdProvider> deviceIdProvider) {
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
    // All seven handles are resolved on each get() call, left to right as Java evaluates
    // arguments, so every call passes freshly resolved values to the module method.
    return provideAgentTraceService(backgroundServiceProvider, serviceProvider.get(), accountManagerProvider.get(), agentDataInfraServiceProvider.get(), remoteConfigProvider.get(), userInfoProvider.get(), eventBusProvider.get(), deviceIdProvider.get());
  }

  public static AgentTraceServiceFactory create(BackgroundServiceProvider backgroundServiceProvider,
      k.a.a<BackgroundService> serviceProvider, k.a.a<AccountManager> accountManagerProvider,
      k.a.a<AgentDataInfraService> agentDataInfraServiceProvider,
      k.a.a<RemoteConfig> remoteConfigProvider, k.a.a<UserInfo> userInfoProvider,
      k.a.a<g.i.b.b> eventBusProvider, k.a.a<DeviceIdProvider> deviceIdProvider) {
    return new AgentTraceServiceFactory(backgroundServiceProvider, serviceProvider, accountManagerProvider, agentDataInfraServiceProvider, remoteConfigProvider, userInfoProvider, eventBusProvider, deviceIdProvider);
  }

  /**
   * Static entry for callers that already hold resolved values; argument order mirrors the module
   * method, with the module first.
   */
  public static AgentTraceService provideAgentTraceService(
      BackgroundServiceProvider backgroundServiceProvider, BackgroundService service,
      AccountManager accountManager, AgentDataInfraService agentDataInfraService,
      RemoteConfig remoteConfig, UserInfo userInfo, g.i.b.b eventBus,
      DeviceIdProvider deviceIdProvider) {
    // Here deviceIdProvider is the resolved DeviceIdProvider itself, while the field of the same
    // name is a handle to it.
    AgentTraceService instance = backgroundServiceProvider.provideAgentTraceService(service, accountManager, agentDataInfraService, remoteConfig, userInfo, eventBus, deviceIdProvider);
    h.c.e_2.c(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
