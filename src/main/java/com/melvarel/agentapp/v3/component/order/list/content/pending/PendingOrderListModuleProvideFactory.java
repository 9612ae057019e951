/*
 * Supplies the pending list's OrderContentFragment.ViewHolder by passing the current fragment to
 * PendingListViewFactory.createRecyclerViewProvider. get() delegates to proxyProvide, and
 * proxyProvide can also be called directly with a fragment in hand.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending;

import com.melvarel.agentapp.v3.component.order.list.content.common.OrderContentFragment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PendingOrderListModuleProvideFactory implements Factory<OrderContentFragment.ViewHolder> {
  private final PendingListViewFactory module;

  private final Provider<PendingOrderListFragment> fragmentProvider;

  public PendingOrderListModuleProvideFactory(PendingListViewFactory module,
      Provider<PendingOrderListFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public OrderContentFragment.ViewHolder get() {
    // The fragment is fetched from its provider on each call, so the module sees whichever
    // instance the provider yields at that moment. Nothing is cached.
    return proxyProvide(module, fragmentProvider.get());
  }

  public static PendingOrderListModuleProvideFactory create(PendingListViewFactory module,
      Provider<PendingOrderListFragment> fragmentProvider) {
    return new PendingOrderListModuleProvideFactory(module, fragmentProvider);
  }

  public static OrderContentFragment.ViewHolder proxyProvide(PendingListViewFactory instance,
      final PendingOrderListFragment fragment) {
    // A null result from the module throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.createRecyclerViewProvider(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
