package com.melvarel.agentapp.v3.component.splash;

/**
 * Adds no members; this interface and its Builder only fix the type argument to SplashFragment.
 */
public interface SplashFragmentSubcomponent extends dagger.android.AndroidInjector<SplashFragment> {
    interface Builder extends dagger.android.AndroidInjector.Factory<SplashFragment> {
    }
}
