/*
 * Gives a MainActivity its ten dependencies by writing each field directly, one static method per
 * field. Each method only assigns a value, with no null check and no other side effect. The
 * handlers and the view come from the factories in this package, which resolve them through
 * MainModule.
 */
package com.melvarel.agentapp.v3.component.main;

import com.melvarel.agentapp.v3.common.service.AppPreferences;
import com.melvarel.agentapp.v3.common.service.AuthRequiredService;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;
import com.melvarel.agentapp.v3.common.service.UserInfo;

import net.fenvinex.android.architecture.redux.core.MainViewModel;
import net.fenvinex.android.lastmile.common.common.service.DialogManager;

public final class MainActivityMembersInjector {
  public static void injectAgentHandler(MainActivity instance, AgentHandler agentHandler) {
    instance.agentHandler = agentHandler;
  }

  public static void injectAuthRequiredService(MainActivity instance,
      AuthRequiredService authRequiredService) {
    instance.authRequiredService = authRequiredService;
  }

  public static void injectBusEventHandler(MainActivity instance, BusEventHandler busEventHandler) {
    instance.busEventHandler = busEventHandler;
  }

  public static void injectDialogManager(MainActivity instance, DialogManager dialogManager) {
    instance.dialogManager = dialogManager;
  }

  /**
   * The ExperimentConfig passed as notifier is stored in experimentConfig.
   */
  public static void injectNotifier(MainActivity instance, ExperimentConfig notifier) {
    instance.experimentConfig = notifier;
  }

  public static void injectExtraHandler(MainActivity instance, ExtraHandler extraHandler) {
    instance.extraHandler = extraHandler;
  }

  /**
   * The AppPreferences passed as dialogHelper is stored in localConfig.
   */
  public static void injectDialogHelper(MainActivity instance, AppPreferences dialogHelper) {
    instance.localConfig = dialogHelper;
  }

  /**
   * Stores the StateView that StateViewFactory produces from MainModule.
   */
  public static void injectStateView(MainActivity instance, StateView stateView) {
    instance.stateView = stateView;
  }

  /**
   * The UserInfo passed as router is stored in userInfo.
   */
  public static void injectRouter(MainActivity instance, UserInfo router) {
    instance.userInfo = router;
  }

  /**
   * The MainViewModel lands in the field named viewModel (was: presenter).
   */
  public static void injectPresenter(MainActivity instance, MainViewModel presenter) {
    // This only assigns the field. The view model is built elsewhere, by MainPresenterFactory.
    instance.viewModel = presenter;
  }
}
