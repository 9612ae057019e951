/*
 * Declares the injector subcomponent for InprogressOrderMapFragment, combining
 * FragmentScreenModule, the local Bind module and InprogressMapModule.
 */
package com.melvarel.agentapp.v3.component.map.inprogress;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, InprogressMapSubcomponent.Bind.class, com.melvarel.agentapp.v3.component.map.inprogress.InprogressMapModule.class})
public interface InprogressMapSubcomponent extends AndroidInjector<InprogressOrderMapFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<InprogressOrderMapFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Lets any dependency that asks for a plain androidx Fragment receive the
         * InprogressOrderMapFragment being injected.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(InprogressOrderMapFragment target);
    }
}
