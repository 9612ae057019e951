/*
 * Declares the Dagger subcomponent that injects an InprogressOrderListFragment. It installs the
 * screen, recycler-view and current-time modules alongside Bind.
 */
package com.melvarel.agentapp.v3.component.order.list.content.inprogress;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, InprogressOrderListSubcomponent.Bind.class, com.melvarel.agentapp.v3.component.order.list.content.inprogress.InprogressRecyclerViewProviderFactory.class, com.melvarel.agentapp.v3.component.order.list.container.common.CurrentTimeSubjectProvider.class})
public interface InprogressOrderListSubcomponent extends AndroidInjector<InprogressOrderListFragment> {
    // dagger.android uses this factory to create a subcomponent for each fragment instance it
    // injects.
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<InprogressOrderListFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Lets any binding in this subcomponent that needs an androidx Fragment receive the
         * InprogressOrderListFragment being injected.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(InprogressOrderListFragment target);
    }
}
