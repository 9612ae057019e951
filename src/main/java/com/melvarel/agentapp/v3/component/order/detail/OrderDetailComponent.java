/*
 * Sets up the injector for OrderDetailFragment by combining the shared fragment screen module, a
 * Fragment binding and OrderDetailProviders, whose create methods are what the factories in this
 * package call.
 */
package com.melvarel.agentapp.v3.component.order.detail;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, OrderDetailComponent.Bind.class, com.melvarel.agentapp.v3.component.order.detail.OrderDetailProviders.class})
public interface OrderDetailComponent extends AndroidInjector<OrderDetailFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<OrderDetailFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Requests for Fragment resolve to the OrderDetailFragment being injected.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(OrderDetailFragment target);
    }
}
