/*
 * Dagger subcomponent that injects a SplashActivity, using the activity screen module instead of
 * the fragment one, plus a binding for the activity.
 */
package com.melvarel.agentapp.v3.component.splash;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.ActivityScreenModule.class, SplashActivitySubcomponent.Bind.class})
public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<SplashActivity> {
    }

    @Module
    abstract class Bind {
        /**
         * Supplies the injected SplashActivity wherever this graph requests an AppCompatActivity.
         */
        @Binds
        abstract androidx.appcompat.app.AppCompatActivity target(SplashActivity target);
    }
}
