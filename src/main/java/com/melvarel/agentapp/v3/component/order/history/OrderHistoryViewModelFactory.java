/*
 * Creates an OrderHistoryViewModel from an initial State, drawing an AccountManager, an OrderApi
 * and an Android Context from their Providers each time create runs. Nothing is fetched at
 * construction, so the Providers decide whether instances are shared between view models.
 */
package com.melvarel.agentapp.v3.component.order.history;

import android.content.Context;

import javax.inject.Provider;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.OrderApi;

public final class OrderHistoryViewModelFactory implements OrderHistoryViewModel.ViewModelFactory {
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<OrderApi> orderApiProvider;
    private final Provider<Context> contextProvider;

    public OrderHistoryViewModelFactory(Provider<AccountManager> accountManagerProvider,
                                        Provider<OrderApi> orderApiProvider,
                                        Provider<Context> contextProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.orderApiProvider = orderApiProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public OrderHistoryViewModel create(final State init) {
        // Argument order must match the constructor: state, account manager, order API, then
        // context.
        return new OrderHistoryViewModel(init, accountManagerProvider.get(), orderApiProvider.get(), contextProvider.get());
    }
}
