/*
 * A Dagger subcomponent that injects a CompletedOrderListFragment. It combines a screen module,
 * the Bind module, a module that supplies the recycler view holder and a module that supplies a
 * current-time subject. Its Factory creates the subcomponent for one given fragment instance.
 */
package com.melvarel.agentapp.v3.component.order.list.content.completed;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, CompletedContentContract.Bind.class, com.melvarel.agentapp.v3.component.order.list.content.completed.RecyclerViewProviderFactory.class, com.melvarel.agentapp.v3.component.order.list.container.common.CurrentTimeSubjectProvider.class})
public interface CompletedContentContract extends AndroidInjector<CompletedOrderListFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CompletedOrderListFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Lets anything in this graph that asks for a plain Fragment receive the
         * CompletedOrderListFragment being injected.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(CompletedOrderListFragment target);
    }
}
