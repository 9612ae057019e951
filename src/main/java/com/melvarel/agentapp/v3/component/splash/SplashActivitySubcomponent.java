package com.melvarel.agentapp.v3.component.splash;

/**
 * Adds no members; this interface and its Builder only fix the type argument to SplashActivity.
 */
public interface SplashActivitySubcomponent extends dagger.android.AndroidInjector<SplashActivity> {
    interface Builder extends dagger.android.AndroidInjector.Factory<SplashActivity> {
    }
}
