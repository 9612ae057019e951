/*
 * Dagger Android subcomponent that injects a CertActivity, pairing the shared activity screen
 * module with an AppCompatActivity binding.
 */
package com.melvarel.agentapp.v3.component.cert;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.ActivityScreenModule.class, CertViewComponent.Bind.class})
public interface CertViewComponent extends AndroidInjector<CertActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CertActivity> {
    }

    @Module
    abstract class Bind {
        /**
         * Requests for AppCompatActivity resolve to this CertActivity instance.
         */
        @Binds
        abstract androidx.appcompat.app.AppCompatActivity target(CertActivity target);
    }
}
