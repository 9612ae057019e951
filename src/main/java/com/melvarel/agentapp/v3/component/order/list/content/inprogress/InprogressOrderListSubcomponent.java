package com.melvarel.agentapp.v3.component.order.list.content.inprogress;

import dagger.android.AndroidInjector;

/**
 * Dagger AndroidInjector for InprogressOrderListFragment; Builder is its factory.
 */
public interface InprogressOrderListSubcomponent extends AndroidInjector<InprogressOrderListFragment> {

    interface Builder extends AndroidInjector.Factory<InprogressOrderListFragment> {
    }
}
