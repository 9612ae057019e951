/*
 * Supplies a VisionClientHolder by passing a Context to the module's createVisionClientHolder.
 * get() fetches the context from its provider and delegates to the static provide method.
 */
package com.melvarel.agentapp.v3.common.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideVisionClientHolderFactory implements Factory<VisionClientHolder> {
  private final ServiceFactory module;

  private final Provider<Context> contextProvider;

  public ProvideVisionClientHolderFactory(ServiceFactory module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public VisionClientHolder get() {
    return provideVisionClientHolder(module, contextProvider.get());
  }

  public static ProvideVisionClientHolderFactory create(ServiceFactory module,
      Provider<Context> contextProvider) {
    return new ProvideVisionClientHolderFactory(module, contextProvider);
  }

  /**
   * Shared by get() and direct callers; a null from the module throws NullPointerException with
   * the message below instead of being returned.
   */
  public static VisionClientHolder provideVisionClientHolder(ServiceFactory instance, Context context) {
    return Preconditions.checkNotNull(instance.createVisionClientHolder(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
