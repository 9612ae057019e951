/*
 * Dagger subcomponent that injects an ApplicationSettingsFragment through the shared fragment
 * screen module and a binding for the fragment.
 */
package com.melvarel.agentapp.v3.component.settings;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import com.melvarel.agentapp.v3.component.settings.preferences.ApplicationSettingsFragment;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, PageSubcomponent.Bind.class})
public interface PageSubcomponent extends AndroidInjector<ApplicationSettingsFragment> {
  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<ApplicationSettingsFragment> {
  }

  @Module
  abstract class Bind {
    /**
     * Supplies the injected ApplicationSettingsFragment wherever this graph needs an androidx
     * Fragment, so modules depending on Fragment get this screen.
     */
    @Binds
    abstract androidx.fragment.app.Fragment target(ApplicationSettingsFragment target);
  }
}
