/*
 * Declares the dagger-android subcomponent that injects DriverLicenseCameraFragment, combining
 * FragmentScreenModule with the nested Bind module.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

/**
 * Targets DriverLicenseCameraFragment. It declares no members beyond those of AndroidInjector.
 */
@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, DriverLicenseCameraSheetComponent.Bind.class})
public interface DriverLicenseCameraSheetComponent extends AndroidInjector<DriverLicenseCameraFragment> {
    // create receives the fragment instance that seeds this graph.
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<DriverLicenseCameraFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Makes the injected DriverLicenseCameraFragment available wherever this graph requests an
         * androidx Fragment.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(DriverLicenseCameraFragment target);
    }
}
