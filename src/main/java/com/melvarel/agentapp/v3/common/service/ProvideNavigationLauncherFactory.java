/*
 * Dagger factory that turns a Context into a NavigationLauncher through
 * ServiceFactory.createNavigationLauncher.
 */
package com.melvarel.agentapp.v3.common.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideNavigationLauncherFactory implements Factory<NavigationLauncher> {
  private final ServiceFactory module;

  private final Provider<Context> contextProvider;

  public ProvideNavigationLauncherFactory(ServiceFactory module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ProvideNavigationLauncherFactory create(ServiceFactory module,
      Provider<Context> contextProvider) {
    return new ProvideNavigationLauncherFactory(module, contextProvider);
  }

  /**
   * Static, so a launcher can be built from a module and context already in hand without a factory
   * instance; a null result throws NullPointerException.
   */
  public static NavigationLauncher provideNavigationLauncher(ServiceFactory instance, Context context) {
    NavigationLauncher provided = instance.createNavigationLauncher(context);
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  @Override
  public NavigationLauncher get() {
    // Gets a Context from the provider on every call and runs the module method again with it.
    return provideNavigationLauncher(module, contextProvider.get());
  }
}
