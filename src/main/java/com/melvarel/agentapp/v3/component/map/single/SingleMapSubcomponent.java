/*
 * Declares the injector subcomponent for OrderMapFragment, combining FragmentScreenModule, the
 * local Bind module and MapComponentFactory.
 */
package com.melvarel.agentapp.v3.component.map.single;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, SingleMapSubcomponent.Bind.class, com.melvarel.agentapp.v3.component.map.single.MapComponentFactory.class})
public interface SingleMapSubcomponent extends AndroidInjector<OrderMapFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<OrderMapFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Lets any dependency that asks for a plain androidx Fragment receive the OrderMapFragment
         * being injected.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(OrderMapFragment target);
    }
}
