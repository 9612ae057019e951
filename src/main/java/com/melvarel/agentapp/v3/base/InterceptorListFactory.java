/*
 * Supplies the application's list of LifecycleCallbacks. It resolves eleven service providers and
 * passes the services, in a fixed order, to AppModule.provideServiceList. get resolves every
 * provider on each call and forwards to the static provideInterceptors, which callers that already
 * hold the services can also use. A null list from provideServiceList becomes a
 * NullPointerException. The resulting list is the type that
 * AgentApplicationInjector.setLifecycleCallbacks writes into
 * AgentApplication.applicationBindServices.
 */
package com.melvarel.agentapp.v3.base;

import com.melvarel.agentapp.v3.common.service.AgentServiceContract;
import com.melvarel.agentapp.v3.common.service.AgentStateTracker;
import com.melvarel.agentapp.v3.common.service.AgentStatusPoller;
import com.melvarel.agentapp.v3.common.service.AppPreferences;
import com.melvarel.agentapp.v3.common.service.NotificationGenerator;
import com.melvarel.agentapp.v3.common.service.NotificationService;
import com.melvarel.agentapp.v3.common.service.OrderActionLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.base.LifecycleCallbacks;
import net.fenvinex.android.lastmile.common.common.service.DndWarningController;
import net.fenvinex.android.lastmile.common.common.service.ForegroundChecker;
import net.fenvinex.android.lastmile.common.common.service.NetworkMonitor;
import net.fenvinex.android.lastmile.common.common.service.TtsService;

public final class InterceptorListFactory
    implements Factory<List<LifecycleCallbacks>> {
  /**
   * Held directly, not through a Provider, so the same module instance serves every call to get.
   */
  private final AppModule appModule;

  /**
   * This factory does not call any of these Provider fields until get, so constructing it creates
   * none of the services.
   */
  private final Provider<NotificationService> notificationService;

  private final Provider<NetworkMonitor> networkMonitor;

  private final Provider<NotificationGenerator> notificationGenerator;

  private final Provider<TtsService> ttsService;

  private final Provider<AppPreferences> appPreferences;

  private final Provider<AgentServiceContract> agentServiceContract;

  private final Provider<ForegroundChecker> foregroundChecker;

  private final Provider<AgentStatusPoller> agentStatusPoller;

  private final Provider<AgentStateTracker> agentStateTracker;

  private final Provider<OrderActionLogger> orderActionLogger;

  private final Provider<DndWarningController> dndWarningController;

  /**
   * The parameter order matches create and provideInterceptors. When a service is added or
   * removed, these signatures, the fields and get must all change together.
   */
  public InterceptorListFactory(AppModule appModule,
      Provider<NotificationService> notificationService, Provider<NetworkMonitor> networkMonitor,
      Provider<NotificationGenerator> notificationGenerator,
      Provider<TtsService> ttsService, Provider<AppPreferences> appPreferences,
      Provider<AgentServiceContract> agentServiceContract,
      Provider<ForegroundChecker> foregroundChecker, Provider<AgentStatusPoller> agentStatusPoller,
      Provider<AgentStateTracker> agentStateTracker, Provider<OrderActionLogger> orderActionLogger,
      Provider<DndWarningController> dndWarningController) {
    this.appModule = appModule;
    this.notificationService = notificationService;
    this.networkMonitor = networkMonitor;
    this.notificationGenerator = notificationGenerator;
    this.ttsService = ttsService;
    this.appPreferences = appPreferences;
    this.agentServiceContract = agentServiceContract;
    this.foregroundChecker = foregroundChecker;
    this.agentStatusPoller = agentStatusPoller;
    this.agentStateTracker = agentStateTracker;
    this.orderActionLogger = orderActionLogger;
    this.dndWarningController = dndWarningController;
  }

  /**
   * Static entry that only forwards to the constructor; it keeps the same parameter order.
   */
  public static InterceptorListFactory create(
      AppModule appModule, Provider<NotificationService> notificationService,
      Provider<NetworkMonitor> networkMonitor,
      Provider<NotificationGenerator> notificationGenerator,
      Provider<TtsService> ttsService, Provider<AppPreferences> appPreferences,
      Provider<AgentServiceContract> agentServiceContract,
      Provider<ForegroundChecker> foregroundChecker, Provider<AgentStatusPoller> agentStatusPoller,
      Provider<AgentStateTracker> agentStateTracker, Provider<OrderActionLogger> orderActionLogger,
      Provider<DndWarningController> dndWarningController) {
    return new InterceptorListFactory(appModule, notificationService, networkMonitor, notificationGenerator, ttsService, appPreferences, agentServiceContract, foregroundChecker, agentStatusPoller, agentStateTracker, orderActionLogger, dndWarningController);
  }

  /**
   * Static form of get: it takes already-resolved services and forwards them, in the same order,
   * to provideServiceList.
   */
  public static List<LifecycleCallbacks> provideInterceptors(
      AppModule instance, NotificationService notificationService,
      NetworkMonitor networkMonitor, NotificationGenerator notificationGenerator,
      TtsService ttsService, AppPreferences appPreferences,
      AgentServiceContract agentServiceContract,
      ForegroundChecker foregroundChecker, AgentStatusPoller agentStatusPoller,
      AgentStateTracker agentStateTracker, OrderActionLogger orderActionLogger,
      DndWarningController dndWarningController) {
    // Preconditions.checkNotNull throws NullPointerException with this message when
    // provideServiceList returns null, so the list handed on is never null.
    return Preconditions.checkNotNull(instance.provideServiceList(notificationService, networkMonitor, notificationGenerator, ttsService, appPreferences, agentServiceContract, foregroundChecker, agentStatusPoller, agentStateTracker, orderActionLogger, dndWarningController), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public List<LifecycleCallbacks> get() {
    // Resolves all eleven providers left to right before calling provideInterceptors. If any
    // provider throws, the rest are not resolved and no list is built.
    return provideInterceptors(appModule, notificationService.get(), networkMonitor.get(), notificationGenerator.get(), ttsService.get(), appPreferences.get(), agentServiceContract.get(), foregroundChecker.get(), agentStatusPoller.get(), agentStateTracker.get(), orderActionLogger.get(), dndWarningController.get());
  }
}
