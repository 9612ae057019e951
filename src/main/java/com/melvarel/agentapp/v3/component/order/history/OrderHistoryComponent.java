package com.melvarel.agentapp.v3.component.order.history;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for OrderHistoryFragment, created through the nested factory.
 */
public interface OrderHistoryComponent extends AndroidInjector<OrderHistoryFragment> {
    interface OrderHistoryComponentBuilder extends AndroidInjector.Factory<OrderHistoryFragment> {}
}
