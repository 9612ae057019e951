/*
 * Dagger factory that derives a ContextDelegate from MainActivity through
 * MainModule.provideContextDelegate. ContextDelegate is the type that the handler, service and
 * state-view factories in this package request.
 */
package com.melvarel.agentapp.v3.component.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.architecture.redux.core.ContextDelegate;

public final class ContextDelegateFactory implements Factory<ContextDelegate> {
  private final MainModule module;

  private final Provider<MainActivity> activityProvider;

  public ContextDelegateFactory(MainModule module, Provider<MainActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ContextDelegate get() {
    // The activity provider is read on every call, and the module is asked again each time.
    return provideContextDelegate(module, activityProvider.get());
  }

  public static ContextDelegateFactory create(MainModule module,
      Provider<MainActivity> activityProvider) {
    return new ContextDelegateFactory(module, activityProvider);
  }

  public static ContextDelegate provideContextDelegate(MainModule instance, MainActivity activity) {
    // A null result from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideContextDelegate(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
