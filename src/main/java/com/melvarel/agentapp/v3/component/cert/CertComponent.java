/*
 * Dagger Android subcomponent that injects a CertFragment, using the shared fragment screen module
 * and a Fragment binding.
 */
package com.melvarel.agentapp.v3.component.cert;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, CertComponent.Bind.class})
public interface CertComponent extends AndroidInjector<CertFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CertFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Requests for androidx Fragment resolve to this CertFragment.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(CertFragment target);
    }
}
