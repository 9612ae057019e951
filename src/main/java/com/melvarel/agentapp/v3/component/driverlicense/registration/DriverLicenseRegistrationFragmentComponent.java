/*
 * Declares the dagger-android subcomponent that injects DriverLicenseRegistrationFragment,
 * combining FragmentScreenModule with the nested Bind module.
 */
package com.melvarel.agentapp.v3.component.driverlicense.registration;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

/**
 * Component for DriverLicenseRegistrationFragment. It declares no members beyond those of AndroidInjector.
 */
@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, DriverLicenseRegistrationFragmentComponent.Bind.class})
public interface DriverLicenseRegistrationFragmentComponent extends AndroidInjector<DriverLicenseRegistrationFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<DriverLicenseRegistrationFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Bindings in this graph that request an androidx Fragment receive this fragment instance.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(DriverLicenseRegistrationFragment target);
    }
}
