/*
 * Declares the Dagger subcomponent that injects a PendingOrderListFragment. Besides Bind, it
 * installs the screen, PendingListViewFactory and current-time modules.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, PendingOrderListSubcomponent.Bind.class, com.melvarel.agentapp.v3.component.order.list.content.pending.PendingListViewFactory.class, com.melvarel.agentapp.v3.component.order.list.container.common.CurrentTimeSubjectProvider.class})
public interface PendingOrderListSubcomponent extends AndroidInjector<PendingOrderListFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<PendingOrderListFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Exposes the PendingOrderListFragment being injected as the androidx Fragment for this
         * subcomponent's bindings.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(PendingOrderListFragment target);
    }
}
