/*
 * Static setters that assign each dependency straight into a BackgroundService field, which must
 * therefore be visible within this package. Each method writes exactly one field and does no null
 * check or ordering of its own, so a field is set only when its setter is called.
 */
package com.melvarel.agentapp.v3.common.service.android.background;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;
import com.melvarel.agentapp.v3.common.service.NotificationService;
import com.melvarel.agentapp.v3.common.service.kis.KisPaymentCoordinator;

import com.squareup.otto.Bus;

public final class BackgroundServiceFieldInjector {
  public static void injectAccountManager(BackgroundService instance, AccountManager parameter) {
    instance.accountManager = parameter;
  }

  public static void injectAlarmViewService(BackgroundService instance, AlarmViewService parameter) {
    instance.alarmViewService = parameter;
  }

  /**
   * Named for a state service, but it takes an ExperimentConfig and writes the stateService field.
   */
  public static void injectStateService(BackgroundService instance, ExperimentConfig parameter) {
    instance.stateService = parameter;
  }

  /**
   * Writes the field named bus, not one called eventBus, even though the method is named that way.
   */
  public static void injectEventBus(BackgroundService instance, Bus parameter) {
    instance.bus = parameter;
  }

  public static void injectLocationUpdateService(BackgroundService instance,
      LocationUpdateService parameter) {
    instance.locationUpdateService = parameter;
  }

  public static void injectAgentTraceService(BackgroundService instance,
      AgentTraceService parameter) {
    instance.agentTraceService = parameter;
  }

  public static void injectActivityRecognitionService(BackgroundService instance,
      ActivityRecognitionService parameter) {
    instance.activityRecognitionService = parameter;
  }

  /**
   * Stores the KisPaymentCoordinator in the field named kisResponseReceiver.
   */
  public static void injectKisResponseReceiver(BackgroundService instance,
      KisPaymentCoordinator parameter) {
    instance.kisResponseReceiver = parameter;
  }

  public static void injectNotificationService(BackgroundService instance,
      NotificationService parameter) {
    instance.notificationService = parameter;
  }
}
