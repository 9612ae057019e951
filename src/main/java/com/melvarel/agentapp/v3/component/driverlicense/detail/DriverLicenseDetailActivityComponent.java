/*
 * Declares the dagger-android subcomponent that injects DriverLicenseGuideFragment, combining
 * FragmentScreenModule with the nested Bind module.
 */
package com.melvarel.agentapp.v3.component.driverlicense.detail;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

/**
 * Targets DriverLicenseGuideFragment. It declares no members beyond those of AndroidInjector.
 */
@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, DriverLicenseDetailActivityComponent.Bind.class})
public interface DriverLicenseDetailActivityComponent extends AndroidInjector<DriverLicenseGuideFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<DriverLicenseGuideFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Binds the injected DriverLicenseGuideFragment to the androidx Fragment type within this
         * graph.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(DriverLicenseGuideFragment target);
    }
}
