package com.melvarel.agentapp.v3.component.order.list.content.completed;

import dagger.android.AndroidInjector;

/**
 * Injector for CompletedOrderListFragment. Builder is the factory Dagger uses to create it.
 */
public interface CompletedContentContract extends AndroidInjector<CompletedOrderListFragment> {

    public interface Builder extends AndroidInjector.Factory<CompletedOrderListFragment> {
    }
}
