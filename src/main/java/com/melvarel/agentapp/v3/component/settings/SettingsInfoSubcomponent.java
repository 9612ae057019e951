/*
 * Dagger subcomponent that injects a SettingsFragment, using the shared fragment screen module
 * together with a binding for the fragment.
 */
package com.melvarel.agentapp.v3.component.settings;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, SettingsInfoSubcomponent.Bind.class})
public interface SettingsInfoSubcomponent extends AndroidInjector<SettingsFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<SettingsFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Supplies the injected SettingsFragment wherever an androidx Fragment is requested.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(SettingsFragment target);
    }
}
