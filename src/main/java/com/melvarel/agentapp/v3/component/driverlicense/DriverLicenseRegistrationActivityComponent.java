/*
 * Declares the dagger-android subcomponent that injects DriverLicenseRegistrationActivity. It
 * combines ActivityScreenModule with the nested Bind module, so bindings in this graph can request
 * the activity as an AppCompatActivity.
 */
package com.melvarel.agentapp.v3.component.driverlicense;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

/**
 * Component for DriverLicenseRegistrationActivity. It declares no members beyond those of AndroidInjector.
 */
@Subcomponent(modules = {com.melvarel.agentapp.v3.base.ActivityScreenModule.class, DriverLicenseRegistrationActivityComponent.Bind.class})
public interface DriverLicenseRegistrationActivityComponent extends AndroidInjector<DriverLicenseRegistrationActivity> {
    // dagger-android calls create with the activity instance, and that instance seeds this
    // subcomponent's graph.
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<DriverLicenseRegistrationActivity> {
    }

    @Module
    abstract class Bind {
        /**
         * Any binding here that asks for AppCompatActivity receives the one activity being
         * injected.
         */
        @Binds
        abstract androidx.appcompat.app.AppCompatActivity target(DriverLicenseRegistrationActivity target);
    }
}
