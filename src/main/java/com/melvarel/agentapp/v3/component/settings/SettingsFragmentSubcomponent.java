/*
 * Dagger subcomponent that injects an OrderListItemOptionDialog via the shared fragment screen
 * module and a binding for the dialog.
 */
package com.melvarel.agentapp.v3.component.settings;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, SettingsFragmentSubcomponent.Bind.class})
public interface SettingsFragmentSubcomponent extends AndroidInjector<OrderListItemOptionDialog> {
  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<OrderListItemOptionDialog> {
  }

  @Module
  abstract class Bind {
    /**
     * Supplies the injected OrderListItemOptionDialog wherever this graph requests an androidx
     * Fragment.
     */
    @Binds
    abstract androidx.fragment.app.Fragment target(OrderListItemOptionDialog target);
  }
}
