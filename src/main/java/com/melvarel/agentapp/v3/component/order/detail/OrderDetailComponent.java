package com.melvarel.agentapp.v3.component.order.detail;

import dagger.android.AndroidInjector;

/**
 * Injects an OrderDetailFragment; Builder creates one injector per fragment instance.
 */
public interface OrderDetailComponent extends AndroidInjector<OrderDetailFragment> {

    public interface Builder extends AndroidInjector.Factory<OrderDetailFragment> {
    }
}
