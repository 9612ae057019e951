/*
 * Supplies the OrderDetailViewFactory that creates the order detail view, built by
 * OrderDetailProviders.createOrderActionPresenter from the fragment, AccountManager,
 * ExperimentConfig, AppPreferences, AgentStateTracker and NavigationSelector. get resolves all six
 * providers on every call, so each call can yield a new factory. The static provideViewFactory
 * builds it from already-resolved values and rejects a null result.
 */
package com.melvarel.agentapp.v3.component.order.detail;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.AgentStateTracker;
import com.melvarel.agentapp.v3.common.service.AppPreferences;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;
import com.melvarel.agentapp.v3.common.service.NavigationSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewFactoryProvider implements Factory<OrderDetailView.OrderDetailViewFactory> {
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<AgentStateTracker> agentStateTrackerProvider;
    private final Provider<AppPreferences> appPreferencesProvider;
    /**
     * ExperimentConfig is the type whose Variant constants PhotoModeMapping numbers.
     */
    private final Provider<ExperimentConfig> experimentConfigProvider;
    /**
     * The module is stored as a plain instance; it is the object that builds the view factory.
     */
    private final OrderDetailProviders moduleProvider;
    /**
     * NavigationSelector is the same type that NavigationSelectorFactory builds through the
     * module.
     */
    private final Provider<NavigationSelector> navigationSelectorProvider;
    private final Provider<OrderDetailFragment> orderDetailProvider;

    /**
     * Parameter order is module, fragment, account manager, experiment config, preferences, state
     * tracker, then navigation selector. create, get and provideViewFactory all follow this order,
     * which differs from the field declaration order, so match by name when changing it.
     */
    public ViewFactoryProvider(OrderDetailProviders moduleProvider, Provider<OrderDetailFragment> orderDetailProvider, Provider<AccountManager> accountManagerProvider, Provider<ExperimentConfig> experimentConfigProvider, Provider<AppPreferences> appPreferencesProvider, Provider<AgentStateTracker> agentStateTrackerProvider, Provider<NavigationSelector> navigationSelectorProvider) {
        this.moduleProvider = moduleProvider;
        this.orderDetailProvider = orderDetailProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.experimentConfigProvider = experimentConfigProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.agentStateTrackerProvider = agentStateTrackerProvider;
        this.navigationSelectorProvider = navigationSelectorProvider;
    }

    @Override
    public OrderDetailView.OrderDetailViewFactory get() {
        // All six providers are resolved in constructor order before the module is called.
        return provideViewFactory(this.moduleProvider, (OrderDetailFragment) this.orderDetailProvider.get(), (AccountManager) this.accountManagerProvider.get(), (ExperimentConfig) this.experimentConfigProvider.get(), (AppPreferences) this.appPreferencesProvider.get(), (AgentStateTracker) this.agentStateTrackerProvider.get(), (NavigationSelector) this.navigationSelectorProvider.get());
    }

    public static ViewFactoryProvider create(OrderDetailProviders moduleProvider, Provider<OrderDetailFragment> orderDetailProvider, Provider<AccountManager> accountManagerProvider, Provider<ExperimentConfig> experimentConfigProvider, Provider<AppPreferences> appPreferencesProvider, Provider<AgentStateTracker> agentStateTrackerProvider, Provider<NavigationSelector> navigationSelectorProvider) {
        return new ViewFactoryProvider(moduleProvider, orderDetailProvider, accountManagerProvider, experimentConfigProvider, appPreferencesProvider, agentStateTrackerProvider, navigationSelectorProvider);
    }

    /**
     * The parameter names end in Provider though they hold resolved values. The module method
     * called is createOrderActionPresenter, and its result is an OrderDetailViewFactory.
     */
    public static OrderDetailView.OrderDetailViewFactory provideViewFactory(OrderDetailProviders instance, OrderDetailFragment orderDetailProvider, AccountManager accountManagerProvider, ExperimentConfig experimentConfigProvider, AppPreferences appPreferencesProvider, AgentStateTracker agentStateTrackerProvider, NavigationSelector navigationSelectorProvider) {
        OrderDetailView.OrderDetailViewFactory orderDetailViewFactory = instance.createOrderActionPresenter(orderDetailProvider, accountManagerProvider, experimentConfigProvider, appPreferencesProvider, agentStateTrackerProvider, navigationSelectorProvider);
        // If the module returns null, checkNotNull throws a NullPointerException with this
        // message, so callers never receive a null factory.
        Preconditions.checkNotNull(orderDetailViewFactory, "Cannot return null from a non-@Nullable @Provides method");
        return orderDetailViewFactory;
    }
}
