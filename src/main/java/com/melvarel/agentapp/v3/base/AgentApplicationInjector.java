/*
 * Fills fields of an AgentApplication that already exists, one static method per field, so an
 * injector can supply collaborators to an object it did not construct. Each method assigns its
 * argument as given, with no null check and no copy. None of them reads another field, so they can
 * be called in any order. Read each method by the field it writes rather than by its name.
 */
package com.melvarel.agentapp.v3.base;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.AppPreferences;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;
import com.melvarel.agentapp.v3.common.service.RemoteConfig;
import com.melvarel.agentapp.v3.common.service.UserInfo;
import com.melvarel.agentapp.v3.common.service.abusetracker.AbuseTracker;
import com.melvarel.agentapp.v3.common.service.myorders.MyOrdersManager;
import com.melvarel.agentapp.v3.common.service.order.SubmittedOrderManager;
import com.squareup.otto.Bus;

import net.fenvinex.android.lastmile.common.base.LifecycleCallbacks;

import java.util.List;

import okhttp3.OkHttpClient;

public final class AgentApplicationInjector {
  public static void setAbuseTracker(AgentApplication instance, AbuseTracker abuseTracker) {
    instance.abuseTracker = abuseTracker;
  }

  public static void setSessionService(AgentApplication instance, AccountManager sessionService) {
    instance.accountManager = sessionService;
  }

  /**
   * Stores the caller's list object itself, so later changes to that list show through
   * applicationBindServices.
   */
  public static void setLifecycleCallbacks(AgentApplication instance,
      List<LifecycleCallbacks> applicationBindServices) {
    instance.applicationBindServices = applicationBindServices;
  }

  /**
   * This is the method that sets the Bus; setEventBus writes myOrderManager instead.
   */
  public static void setRouter(AgentApplication instance, Bus bus) {
    instance.bus = bus;
  }

  /**
   * Writes the ExperimentConfig into experimentConfig, despite the method name.
   */
  public static void setNetworkService(AgentApplication instance,
      ExperimentConfig experimentConfig) {
    instance.experimentConfig = experimentConfig;
  }

  public static void setStorageService(AgentApplication instance, AppPreferences localConfig) {
    instance.localConfig = localConfig;
  }

  public static void setEventBus(AgentApplication instance, MyOrdersManager myOrderManager) {
    instance.myOrderManager = myOrderManager;
  }

  /**
   * The OkHttpClient goes into okHttpClient; nothing here builds or configures it.
   */
  public static void setNavigator(AgentApplication instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void setLocationService(AgentApplication instance, RemoteConfig driverStatus) {
    instance.driverStatus = driverStatus;
  }

  public static void setAnalytics(AgentApplication instance,
      SubmittedOrderManager submittedOrderManager) {
    instance.submittedOrderManager = submittedOrderManager;
  }

  public static void setPushService(AgentApplication instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  /**
   * Supplies the AgentWorkerFactory that the application keeps in workerFactory.
   */
  public static void setConfig(AgentApplication instance, AgentWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
