/*
 * Supplies an AgentServiceContract by passing a Context to the module's createLocationMonitor.
 * get() resolves the context and delegates to the static provide method, which throws
 * NullPointerException if the module returns null. create builds a factory around a module and a
 * context provider.
 */
package com.melvarel.agentapp.v3.common.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideLocationMonitorFactory implements Factory<AgentServiceContract> {
  private final ServiceFactory module;

  private final Provider<Context> contextProvider;

  public ProvideLocationMonitorFactory(ServiceFactory module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AgentServiceContract get() {
    return provideLocationMonitor(module, contextProvider.get());
  }

  public static ProvideLocationMonitorFactory create(ServiceFactory module,
      Provider<Context> contextProvider) {
    return new ProvideLocationMonitorFactory(module, contextProvider);
  }

  /**
   * Callers who already have a Context can skip the factory and call this directly.
   */
  public static AgentServiceContract provideLocationMonitor(ServiceFactory instance, Context context) {
    return Preconditions.checkNotNull(instance.createLocationMonitor(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
