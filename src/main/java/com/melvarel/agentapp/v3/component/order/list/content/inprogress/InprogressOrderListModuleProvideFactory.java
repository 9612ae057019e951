/*
 * Supplies the in-progress list's OrderContentFragment.ViewHolder by handing the current fragment
 * to the module's createRecyclerViewProvider. get() resolves the fragment from its provider and
 * asks the module again on every call, since nothing is cached here. proxyProvide does the actual
 * work and can be called directly when a fragment is already in hand.
 */
package com.melvarel.agentapp.v3.component.order.list.content.inprogress;

import com.melvarel.agentapp.v3.component.order.list.content.common.OrderContentFragment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InprogressOrderListModuleProvideFactory implements Factory<OrderContentFragment.ViewHolder> {
  private final InprogressRecyclerViewProviderFactory module;

  private final Provider<InprogressOrderListFragment> fragmentProvider;

  public InprogressOrderListModuleProvideFactory(InprogressRecyclerViewProviderFactory module,
      Provider<InprogressOrderListFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public OrderContentFragment.ViewHolder get() {
    return proxyProvide(module, fragmentProvider.get());
  }

  public static InprogressOrderListModuleProvideFactory create(
      InprogressRecyclerViewProviderFactory module,
      Provider<InprogressOrderListFragment> fragmentProvider) {
    return new InprogressOrderListModuleProvideFactory(module, fragmentProvider);
  }

  public static OrderContentFragment.ViewHolder proxyProvide(InprogressRecyclerViewProviderFactory instance,
      final InprogressOrderListFragment fragment) {
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // a null ViewHolder never reaches a caller.
    return Preconditions.checkNotNull(instance.createRecyclerViewProvider(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
