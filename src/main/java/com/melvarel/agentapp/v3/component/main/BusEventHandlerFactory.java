/*
 * Dagger factory that produces a BusEventHandler through MainModule.provideBusEventHandler, from a
 * ContextDelegate, an otto Bus and a RemoteConfig. Each call to get resolves all three providers
 * again and calls the module, with nothing cached in this class.
 */
package com.melvarel.agentapp.v3.component.main;

import com.melvarel.agentapp.v3.common.service.RemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.architecture.redux.core.ContextDelegate;

public final class BusEventHandlerFactory implements Factory<BusEventHandler> {
  private final MainModule module;

  private final Provider<ContextDelegate> contextDelegateProvider;

  /**
   * Supplies the otto Bus, even though the field is named lifecycleProvider. It becomes the
   * module's second argument.
   */
  private final Provider<com.squareup.otto.Bus> lifecycleProvider;

  /**
   * Supplies a RemoteConfig, not a bus. It becomes the module's third argument.
   */
  private final Provider<RemoteConfig> eventBusProvider;

  public BusEventHandlerFactory(MainModule module,
      Provider<ContextDelegate> contextDelegateProvider, Provider<com.squareup.otto.Bus> lifecycleProvider,
      Provider<RemoteConfig> eventBusProvider) {
    this.module = module;
    this.contextDelegateProvider = contextDelegateProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public BusEventHandler get() {
    // The arguments are read left to right and passed in the same order as the
    // provideBusEventHandler parameters.
    return provideBusEventHandler(module, contextDelegateProvider.get(), lifecycleProvider.get(), eventBusProvider.get());
  }

  public static BusEventHandlerFactory create(MainModule module,
      Provider<ContextDelegate> contextDelegateProvider, Provider<com.squareup.otto.Bus> lifecycleProvider,
      Provider<RemoteConfig> eventBusProvider) {
    return new BusEventHandlerFactory(module, contextDelegateProvider, lifecycleProvider, eventBusProvider);
  }

  public static BusEventHandler provideBusEventHandler(MainModule instance,
      ContextDelegate contextDelegate, com.squareup.otto.Bus lifecycleProvider, RemoteConfig eventBus) {
    // A null result from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideBusEventHandler(contextDelegate, lifecycleProvider, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
