/*
 * Declares the Dagger subcomponent that injects a MyInfoDriverLicenseInfoFragment, pairing
 * FragmentScreenModule with a local module.
 */
package com.melvarel.agentapp.v3.component.myinfo.driverlicense;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, DriverLicenseInfoComponent.Bind.class})
public interface DriverLicenseInfoComponent extends AndroidInjector<MyInfoDriverLicenseInfoFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<MyInfoDriverLicenseInfoFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Binds the fragment being injected as an androidx Fragment, so any binding in this graph
         * that needs a Fragment receives that same instance.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(MyInfoDriverLicenseInfoFragment target);
    }
}
