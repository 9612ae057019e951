/*
 * Single static setter that stores the view-model factory in an InfoSettingsFragment's
 * viewModelFactory field.
 */
package com.melvarel.agentapp.v3.component.settings.info;

public final class InfoSettingsInjector {

  public static void injectViewModelFactory(InfoSettingsFragment infoSettingsFragment,
      InfoSettingsViewModel.ViewModelFactory factory) {
    infoSettingsFragment.viewModelFactory = factory;
  }
}
