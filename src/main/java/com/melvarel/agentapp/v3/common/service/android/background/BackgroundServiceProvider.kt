/*
 * Dagger module that builds the background trackers from the BackgroundService plus shared app
 * services. The BackgroundService serves as the Android context for every tracker, and for the
 * location and activity trackers it is also the fatal exception listener. The LogSender built by
 * provideLogger is what provideLocationTracker receives.
 */
package com.melvarel.agentapp.v3.common.service.android.background

import dagger.Module
import dagger.Provides
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.LocationProgressCreator
import com.melvarel.agentapp.v3.common.service.OrderApi
import com.melvarel.agentapp.v3.common.service.RemoteConfig
import com.melvarel.agentapp.v3.common.service.UserInfo
import com.melvarel.agentapp.v3.common.service.myorders.MyOrdersManager
import com.squareup.otto.Bus
import net.fenvinex.android.architecture.core.DeviceIdProvider
import network.data.agent.AgentDataInfraService

/**
 * No scope annotation is shown on the module or its methods, so Dagger builds a new instance for
 * each injection request.
 */
@Module
class BackgroundServiceProvider {

  // region background services
  @Provides
  fun provideLocationTracker(
      service: BackgroundService,
      locationProgressCreator: LocationProgressCreator,
      logger: LogSender
  ) = LocationUpdateService(
      context = service,
      locationProgressCreator = locationProgressCreator,
      fatalExceptionListener = service,
      logger = logger)

  @Provides
  fun provideActivityTracker(
      service: BackgroundService,
      bus: Bus
  ) = ActivityRecognitionService(
      context = service,
      bus = bus,
      fatalExceptionListener = service)

  /**
   * Only builds the service; nothing is traced until its start method is called.
   */
  @Provides
  fun provideAgentTraceService(
      service: BackgroundService,
      accountManager: AccountManager,
      agentDataInfraService: AgentDataInfraService,
      remoteConfig: RemoteConfig,
      userInfo: UserInfo,
      bus: Bus,
      deviceIdProvider: DeviceIdProvider
  ) = AgentTraceService(
      context = service,
      accountManager = accountManager,
      agentDataInfraService = agentDataInfraService,
      remoteConfig = remoteConfig,
      userInfo = userInfo,
      bus = bus,
      deviceIdProvider = deviceIdProvider)

  /**
   * The app preferences are passed to AlarmViewService under the name localConfig.
   */
  @Provides
  fun provideOrderTracker(
      service: BackgroundService,
      bus: Bus,
      myOrderManager: MyOrdersManager,
      orderService: OrderApi,
      localConfig: AppPreferences,
      experimentConfig: ExperimentConfig
  ) = AlarmViewService(
      context = service,
      bus = bus,
      myOrderManager = myOrderManager,
      orderService = orderService,
      localConfig = localConfig,
      experimentConfig = experimentConfig)

  /**
   * Builds the logger that provideLocationTracker receives.
   */
  @Provides
  fun provideLogger(accountManager: AccountManager) = LogSender(accountManager)
  // endregion
}
