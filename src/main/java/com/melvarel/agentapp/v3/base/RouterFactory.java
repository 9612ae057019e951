/*
 * Supplies the otto Bus by calling AppModule.provideEventBus on every get, with no caching here,
 * and turns a null result into a NullPointerException. It needs no other dependency, so create
 * takes only the module.
 */
package com.melvarel.agentapp.v3.base;

import dagger.internal.Factory;
import com.squareup.otto.Bus;
import dagger.internal.Preconditions;

public final class RouterFactory implements Factory<Bus> {
  private final AppModule appModule;

  public RouterFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  public static RouterFactory create(AppModule appModule) {
    return new RouterFactory(appModule);
  }

  public static Bus provideRouter(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Bus get() {
    return provideRouter(appModule);
  }
}
