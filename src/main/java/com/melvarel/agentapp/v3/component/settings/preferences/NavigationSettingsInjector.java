/*
 * Static setters that assign five dependencies into fields of an ApplicationSettingsFragment, one
 * field per method. Several method names, parameter names and field names disagree, so a
 * maintainer should match each call by its parameter type rather than by name.
 */
package com.melvarel.agentapp.v3.component.settings.preferences;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;
import com.melvarel.agentapp.v3.common.service.NavigationLauncher;

import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;

public final class NavigationSettingsInjector {

  public static void injectSettingsService(ApplicationSettingsFragment component, NavigationLauncher navi) {
    // The NavigationLauncher lands in navigationService even though the method is named for
    // settings.
    component.navigationService = navi;
  }

  public static void injectNavigationService(ApplicationSettingsFragment component, ExperimentConfig orderService) {
    // The ExperimentConfig is stored in the field named orderService.
    component.orderService = orderService;
  }

  public static void injectAppService(ApplicationSettingsFragment component, AccountManager sessionService) {
    component.sessionService = sessionService;
  }

  public static void injectBaseComponent(ApplicationSettingsFragment component,
                                         ErrorHandler baseHelper) {
    // The ErrorHandler is stored in the field viewModelProvider, not in a field named after error
    // handling.
    component.viewModelProvider = baseHelper;
  }

  public static void injectProgressDialogManager(ApplicationSettingsFragment component, ProgressDialogManager progressDialogManager) {
    component.progressDialogManager = progressDialogManager;
  }
}
