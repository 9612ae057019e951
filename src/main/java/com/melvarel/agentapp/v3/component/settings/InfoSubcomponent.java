/*
 * Dagger subcomponent that injects an InfoSettingsFragment, using the shared fragment screen
 * module plus a binding for the fragment.
 */
package com.melvarel.agentapp.v3.component.settings;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import com.melvarel.agentapp.v3.component.settings.info.InfoSettingsFragment;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, InfoSubcomponent.Bind.class})
public interface InfoSubcomponent extends AndroidInjector<InfoSettingsFragment> {
  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<InfoSettingsFragment> {
  }

  @Module
  abstract class Bind {
    /**
     * Makes the injected InfoSettingsFragment the instance supplied wherever an androidx Fragment
     * is requested in this graph.
     */
    @Binds
    abstract androidx.fragment.app.Fragment target(InfoSettingsFragment target);
  }
}
