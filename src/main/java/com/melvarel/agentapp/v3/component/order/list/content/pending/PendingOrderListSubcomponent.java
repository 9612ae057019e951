package com.melvarel.agentapp.v3.component.order.list.content.pending;

import dagger.android.AndroidInjector;

/**
 * Dagger AndroidInjector for PendingOrderListFragment; Builder is its factory.
 */
public interface PendingOrderListSubcomponent extends AndroidInjector<PendingOrderListFragment> {

    interface Builder extends AndroidInjector.Factory<PendingOrderListFragment> {
    }
}
