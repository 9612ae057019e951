/*
 * Supplies a ContextDelegate for the in-progress map screen by passing the current
 * InprogressOrderMapFragment to InprogressMapModule.createContextDelegate. get() resolves the
 * fragment provider on each call and forwards to the static provideContextDelegate, which other
 * code can also call directly when it already holds the module and fragment.
 */
package com.melvarel.agentapp.v3.component.map.inprogress;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.architecture.redux.core.ContextDelegate;

public final class ContextDelegateFactory implements Factory<ContextDelegate> {
  /**
   * Module instance whose createContextDelegate builds each delegate.
   */
  private final InprogressMapModule module;

  private final Provider<InprogressOrderMapFragment> fragmentProvider;

  public ContextDelegateFactory(InprogressMapModule module,
      Provider<InprogressOrderMapFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ContextDelegate get() {
    return provideContextDelegate(module, fragmentProvider.get());
  }

  public static ContextDelegateFactory create(InprogressMapModule module,
      Provider<InprogressOrderMapFragment> fragmentProvider) {
    return new ContextDelegateFactory(module, fragmentProvider);
  }

  public static ContextDelegate provideContextDelegate(InprogressMapModule instance,
      InprogressOrderMapFragment fragment) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // no caller receives a null delegate.
    return Preconditions.checkNotNull(instance.createContextDelegate(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
