/*
 * Dagger Android subcomponent that injects an OrderHistoryFragment, pairing the shared
 * FragmentScreenModule with a local binding module.
 */
package com.melvarel.agentapp.v3.component.order.history;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, OrderHistoryComponent.Bind.class})
public interface OrderHistoryComponent extends AndroidInjector<OrderHistoryFragment> {
    // Factory Dagger calls to build this subcomponent per fragment instance.
    @Subcomponent.Factory
    interface OrderHistoryComponentBuilder extends AndroidInjector.Factory<OrderHistoryFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Exposes the fragment wherever a Fragment is requested.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(OrderHistoryFragment target);
    }
}
