/*
 * Shares PendingListViewFactory and the fragment provider with
 * PendingOrderListModuleProvideFactory. This class asks the module for the empty-views holder,
 * while the other asks it for the list ViewHolder. create is the static constructor.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the PendingOrderListViewHolder by passing the current fragment to the module's
 * createFragmentEmptyViews.
 */
public final class PendingOrderListModuleProvideFragmentFactory implements Factory<PendingOrderListFragment.PendingOrderListViewHolder> {
  private final PendingListViewFactory module;

  private final Provider<PendingOrderListFragment> fragmentProvider;

  public PendingOrderListModuleProvideFragmentFactory(PendingListViewFactory module,
      Provider<PendingOrderListFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public PendingOrderListFragment.PendingOrderListViewHolder get() {
    // Nothing is cached, so each get() fetches the fragment again and calls
    // createFragmentEmptyViews again.
    return proxyProvide(module, fragmentProvider.get());
  }

  public static PendingOrderListModuleProvideFragmentFactory create(PendingListViewFactory module,
      Provider<PendingOrderListFragment> fragmentProvider) {
    return new PendingOrderListModuleProvideFragmentFactory(module, fragmentProvider);
  }

  public static PendingOrderListFragment.PendingOrderListViewHolder proxyProvide(PendingListViewFactory instance,
      final PendingOrderListFragment fragment) {
    // A null PendingOrderListViewHolder throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createFragmentEmptyViews(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
