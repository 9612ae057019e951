/*
 * Declares the dagger-android subcomponent that injects CameraFragment, combining
 * FragmentScreenModule with the nested Bind module.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

/**
 * Component for CameraFragment. It declares no members beyond those of AndroidInjector.
 */
@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, CameraFragmentComponent.Bind.class})
public interface CameraFragmentComponent extends AndroidInjector<CameraFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CameraFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Exposes the injected CameraFragment under the androidx Fragment type, so bindings in
         * this graph that request a Fragment receive this one instance.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(CameraFragment target);
    }
}
