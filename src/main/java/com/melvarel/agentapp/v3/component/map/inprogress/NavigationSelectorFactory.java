/*
 * Supplies a NavigationSelector for the in-progress map screen, built by
 * InprogressMapModule.createNavigationSelector from the fragment, a NavigationLauncher and
 * AppPreferences. get() forwards these to the static provideNavigationSelector, which rejects a
 * null result. NavigationSelector is also the type that
 * InprogressOrderMapFragmentInjector.injectNavigationSelector assigns to the fragment.
 */
package com.melvarel.agentapp.v3.component.map.inprogress;

import com.melvarel.agentapp.v3.common.service.AppPreferences;
import com.melvarel.agentapp.v3.common.service.NavigationLauncher;
import com.melvarel.agentapp.v3.common.service.NavigationSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationSelectorFactory implements Factory<NavigationSelector> {
  private final InprogressMapModule module;

  /**
   * Yields the fragment passed first to createNavigationSelector.
   */
  private final Provider<InprogressOrderMapFragment> fragmentProvider;

  /**
   * Despite its name, this provider yields a NavigationLauncher, and deliveryServiceProvider below
   * yields AppPreferences.
   */
  private final Provider<NavigationLauncher> routeServiceProvider;

  private final Provider<AppPreferences> deliveryServiceProvider;

  public NavigationSelectorFactory(InprogressMapModule module,
      Provider<InprogressOrderMapFragment> fragmentProvider, Provider<NavigationLauncher> routeServiceProvider,
      Provider<AppPreferences> deliveryServiceProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.routeServiceProvider = routeServiceProvider;
    this.deliveryServiceProvider = deliveryServiceProvider;
  }

  @Override
  public NavigationSelector get() {
    // Providers are resolved on every call in order: fragment, NavigationLauncher,
    // AppPreferences. This matches the parameter order of createNavigationSelector.
    return provideNavigationSelector(module, fragmentProvider.get(), routeServiceProvider.get(), deliveryServiceProvider.get());
  }

  /**
   * Creates a factory holding the same three providers; none is resolved until get is called.
   */
  public static NavigationSelectorFactory create(InprogressMapModule module,
      Provider<InprogressOrderMapFragment> fragmentProvider, Provider<NavigationLauncher> routeServiceProvider,
      Provider<AppPreferences> deliveryServiceProvider) {
    return new NavigationSelectorFactory(module, fragmentProvider, routeServiceProvider, deliveryServiceProvider);
  }

  public static NavigationSelector provideNavigationSelector(InprogressMapModule instance,
      InprogressOrderMapFragment fragment, NavigationLauncher routeService,
      AppPreferences deliveryService) {
    // A null from createNavigationSelector triggers a NullPointerException with this message, so
    // callers never see a null selector.
    return Preconditions.checkNotNull(instance.createNavigationSelector(fragment, routeService, deliveryService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
