/*
 * A Dagger factory that supplies an OrderContentFragment.ViewHolder for the completed order list.
 * On each get call it takes the current fragment from the provider and passes it to the module's
 * createRecyclerViewProvider. The static provideContent lets the holder be built without creating
 * a factory instance.
 */
package com.melvarel.agentapp.v3.component.order.list.content.completed;

import com.melvarel.agentapp.v3.component.order.list.content.common.OrderContentFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CompletedContentFactory implements Factory<OrderContentFragment.ViewHolder> {
    private final Provider<CompletedOrderListFragment> viewModelProvider;
    private final RecyclerViewProviderFactory module;

    public CompletedContentFactory(RecyclerViewProviderFactory module, Provider<CompletedOrderListFragment> viewModelProvider) {
        this.module = module;
        this.viewModelProvider = viewModelProvider;
    }

    public static CompletedContentFactory create(RecyclerViewProviderFactory module, Provider<CompletedOrderListFragment> viewModelProvider) {
        return new CompletedContentFactory(module, viewModelProvider);
    }

    public static OrderContentFragment.ViewHolder provideContent(RecyclerViewProviderFactory module, CompletedOrderListFragment viewModelProvider) {
        // A null from createRecyclerViewProvider makes checkNotNull throw a NullPointerException
        // with the given message, so null is never returned as the holder.
        return (OrderContentFragment.ViewHolder) Preconditions.checkNotNull(module.createRecyclerViewProvider(viewModelProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OrderContentFragment.ViewHolder get() {
        // The fragment is fetched from the provider on every call, and the module is asked again
        // each time. Any reuse of a holder depends on the module.
        return provideContent(module, viewModelProvider.get());
    }
}
