/*
 * Supplies a ContextDelegate by asking OrderDetailProviders.createContextDelegate to build one
 * from the OrderDetailFragment. get resolves the fragment provider on every call, and a null
 * result is rejected with a NullPointerException.
 */
package com.melvarel.agentapp.v3.component.order.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.architecture.redux.core.ContextDelegate;

public final class ContextDelegateFactory implements Factory<ContextDelegate> {
    /**
     * Only the fragment comes through a Provider; the module is stored as a plain instance.
     */
    private final OrderDetailProviders moduleProvider;
    private final Provider<OrderDetailFragment> orderDetailProvider;

    public ContextDelegateFactory(OrderDetailProviders moduleProvider, Provider<OrderDetailFragment> orderDetailProvider) {
        this.moduleProvider = moduleProvider;
        this.orderDetailProvider = orderDetailProvider;
    }

    @Override
    public ContextDelegate get() {
        return provideContextDelegate(this.moduleProvider, (OrderDetailFragment) this.orderDetailProvider.get());
    }

    public static ContextDelegateFactory create(OrderDetailProviders moduleProvider, Provider<OrderDetailFragment> orderDetailProvider) {
        return new ContextDelegateFactory(moduleProvider, orderDetailProvider);
    }

    /**
     * This is the static path that get uses; callers that already hold a fragment can call it
     * directly and skip the provider.
     */
    public static ContextDelegate provideContextDelegate(OrderDetailProviders instance, OrderDetailFragment orderDetailProvider) {
        ContextDelegate contextDelegate = instance.createContextDelegate(orderDetailProvider);
        Preconditions.checkNotNull(contextDelegate, "Cannot return null from a non-@Nullable @Provides method");
        return contextDelegate;
    }
}
