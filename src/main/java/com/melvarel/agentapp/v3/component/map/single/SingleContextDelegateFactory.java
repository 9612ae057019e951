/*
 * Supplies a ContextDelegate for the single-order map screen by calling
 * MapComponentFactory.createContextDelegate with the current OrderMapFragment. get() resolves the
 * fragment provider on each call and delegates to the static provideContextDelegate.
 */
package com.melvarel.agentapp.v3.component.map.single;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.architecture.redux.core.ContextDelegate;

public final class SingleContextDelegateFactory implements Factory<ContextDelegate> {
  /**
   * MapComponentFactory serves as the module here; it is listed among SingleMapSubcomponent's
   * modules.
   */
  private final MapComponentFactory module;

  private final Provider<OrderMapFragment> fragmentProvider;

  public SingleContextDelegateFactory(MapComponentFactory module,
      Provider<OrderMapFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ContextDelegate get() {
    return provideContextDelegate(module, fragmentProvider.get());
  }

  public static SingleContextDelegateFactory create(MapComponentFactory module,
      Provider<OrderMapFragment> fragmentProvider) {
    return new SingleContextDelegateFactory(module, fragmentProvider);
  }

  public static ContextDelegate provideContextDelegate(MapComponentFactory instance,
      OrderMapFragment fragment) {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.createContextDelegate(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
