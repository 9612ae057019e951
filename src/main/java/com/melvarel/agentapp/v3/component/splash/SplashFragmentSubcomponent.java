package com.melvarel.agentapp.v3.component.splash;

/**
 * Adds no members; this interface and its Builder only fix the type argument to SplashFragment.
 */
public interface SplashFragmentSubcomponent extends h.b.b<SplashFragment> {
    interface Builder extends h.b.b.a<SplashFragment> {
    }
}
