/*
 * Static setters that write four dependencies into fields of an OrderListItemOptionDialog, one
 * field per method. Field names differ from method and type names, so wire by parameter type.
 */
package com.melvarel.agentapp.v3.component.settings;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.AppPreferences;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;

public final class SettingsFragmentInjector {

  public static void injectPreferenceService(OrderListItemOptionDialog dialog, AppPreferences preferences) {
    dialog.localConfig = preferences;
  }

  public static void injectAppService(OrderListItemOptionDialog dialog, AccountManager accountManager) {
    // The AccountManager is stored in the field featureFlagService.
    dialog.featureFlagService = accountManager;
  }

  public static void injectNavigationService(OrderListItemOptionDialog dialog, ExperimentConfig experimentConfig) {
    // The ExperimentConfig goes into experimentConfig, although the method is named for
    // navigation.
    dialog.experimentConfig = experimentConfig;
  }

  public static void injectDialogManager(OrderListItemOptionDialog dialog, DialogManager dialogManager) {
    dialog.dialogManager = dialogManager;
  }
}
