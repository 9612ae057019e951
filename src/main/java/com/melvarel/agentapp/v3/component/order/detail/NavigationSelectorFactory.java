/*
 * Builds a NavigationSelector through OrderDetailProviders.createNavigationSelector from the order
 * detail fragment, a NavigationLauncher and AppPreferences. get resolves those three providers on
 * each call and passes them in a fixed order. The static provideNavigationSelector does the same
 * with ready values and throws a NullPointerException if the module returns null.
 */
package com.melvarel.agentapp.v3.component.order.detail;

import com.melvarel.agentapp.v3.common.service.AppPreferences;
import com.melvarel.agentapp.v3.common.service.NavigationLauncher;
import com.melvarel.agentapp.v3.common.service.NavigationSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationSelectorFactory implements Factory<NavigationSelector> {
    /**
     * The module is the only dependency stored without a Provider, since it is the object that
     * creates the selector.
     */
    private final OrderDetailProviders moduleProvider;
    private final Provider<AppPreferences> appPreferencesProvider;
    private final Provider<NavigationLauncher> navigationLauncherProvider;
    private final Provider<OrderDetailFragment> orderDetailProvider;

    /**
     * Arguments run fragment, launcher, then preferences, while the fields are declared in a
     * different order, so match by name when adding parameters.
     */
    public NavigationSelectorFactory(OrderDetailProviders moduleProvider, Provider<OrderDetailFragment> orderDetailProvider, Provider<NavigationLauncher> navigationLauncherProvider, Provider<AppPreferences> appPreferencesProvider) {
        this.moduleProvider = moduleProvider;
        this.orderDetailProvider = orderDetailProvider;
        this.navigationLauncherProvider = navigationLauncherProvider;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    @Override
    public NavigationSelector get() {
        // Each call resolves all three providers anew before delegating.
        return provideNavigationSelector(this.moduleProvider, (OrderDetailFragment) this.orderDetailProvider.get(), (NavigationLauncher) this.navigationLauncherProvider.get(), (AppPreferences) this.appPreferencesProvider.get());
    }

    public static NavigationSelectorFactory create(OrderDetailProviders moduleProvider, Provider<OrderDetailFragment> orderDetailProvider, Provider<NavigationLauncher> navigationLauncherProvider, Provider<AppPreferences> appPreferencesProvider) {
        return new NavigationSelectorFactory(moduleProvider, orderDetailProvider, navigationLauncherProvider, appPreferencesProvider);
    }

    /**
     * The parameter names end in Provider, but these are already-resolved values, not Provider
     * objects.
     */
    public static NavigationSelector provideNavigationSelector(OrderDetailProviders instance, OrderDetailFragment orderDetailProvider, NavigationLauncher navigationLauncherProvider, AppPreferences appPreferencesProvider) {
        NavigationSelector navigationSelector = instance.createNavigationSelector(orderDetailProvider, navigationLauncherProvider, appPreferencesProvider);
        Preconditions.checkNotNull(navigationSelector, "Cannot return null from a non-@Nullable @Provides method");
        return navigationSelector;
    }
}
