/*
 * Dagger factory that produces an AgentHandler by passing a ContextDelegate and an
 * AgentStatusPoller to MainModule.provideAgentHandler. get resolves both providers and calls the
 * module on every invocation, with no caching in this class.
 */
package com.melvarel.agentapp.v3.component.main;

import com.melvarel.agentapp.v3.common.service.AgentStatusPoller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.architecture.redux.core.ContextDelegate;

public final class AgentHandlerFactory implements Factory<AgentHandler> {
  private final MainModule module;

  private final Provider<ContextDelegate> contextDelegateProvider;

  private final Provider<AgentStatusPoller> serviceProvider;

  public AgentHandlerFactory(MainModule module, Provider<ContextDelegate> contextDelegateProvider,
      Provider<AgentStatusPoller> serviceProvider) {
    this.module = module;
    this.contextDelegateProvider = contextDelegateProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AgentHandler get() {
    return provideAgentHandler(module, contextDelegateProvider.get(), serviceProvider.get());
  }

  /**
   * A static equivalent of the constructor. It stores the providers without resolving them.
   */
  public static AgentHandlerFactory create(MainModule module,
      Provider<ContextDelegate> contextDelegateProvider,
      Provider<AgentStatusPoller> serviceProvider) {
    return new AgentHandlerFactory(module, contextDelegateProvider, serviceProvider);
  }

  public static AgentHandler provideAgentHandler(MainModule instance,
      ContextDelegate contextDelegate, AgentStatusPoller service) {
    // A null from the module is turned into a NullPointerException carrying this message, so
    // callers of get never receive null.
    return Preconditions.checkNotNull(instance.provideAgentHandler(contextDelegate, service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
