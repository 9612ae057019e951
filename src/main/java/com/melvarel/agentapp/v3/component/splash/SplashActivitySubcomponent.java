package com.melvarel.agentapp.v3.component.splash;

/**
 * Adds no members; this interface and its Builder only fix the type argument to SplashActivity.
 */
public interface SplashActivitySubcomponent extends h.b.b<SplashActivity> {
    interface Builder extends h.b.b.a<SplashActivity> {
    }
}
