/*
 * Dagger subcomponent that injects a SplashFragment, using the shared fragment screen module and a
 * binding for the fragment.
 */
package com.melvarel.agentapp.v3.component.splash;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, SplashFragmentSubcomponent.Bind.class})
public interface SplashFragmentSubcomponent extends AndroidInjector<SplashFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<SplashFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Supplies the injected SplashFragment wherever an androidx Fragment is requested.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(SplashFragment target);
    }
}
