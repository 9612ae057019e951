/*
 * Writes four dependencies straight into a CompletedOrderListFragment's fields, one per static
 * method: the account manager, the my-orders manager, the remote time repository and the view
 * model factory. Each call replaces the field's earlier value, and none of them checks for null.
 */
package com.melvarel.agentapp.v3.component.order.list.content.completed;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.myorders.MyOrdersManager;
import shared.core.data.remote.time.RemoteTimeRepository;

public final class CompletedOrderListInjector
{
    public static void setSessionService(CompletedOrderListFragment completedOrderListFragment, AccountManager accountManager) {
        completedOrderListFragment.accountManager = accountManager;
    }

    public static void setEventLogger(CompletedOrderListFragment completedOrderListFragment, MyOrdersManager myOrdersManager) {
        completedOrderListFragment.myOrderManager = myOrdersManager;
    }

    public static void setAdapterFactory(CompletedOrderListFragment completedOrderListFragment, RemoteTimeRepository remoteTimeRepository) {
        completedOrderListFragment.remoteTimeRepository = remoteTimeRepository;
    }

    /**
     * The Factory's create takes a State. CompletedOrderListViewModelFactory is one implementation
     * of it.
     */
    public static void setViewModelFactory(CompletedOrderListFragment completedOrderListFragment, CompletedOrderListViewModel.Factory factory) {
        completedOrderListFragment.viewModelFactory = factory;
    }
}
