/*
 * Writes four dependencies into PendingOrderListFragment fields, one static method per field. The
 * methods keep no state and require no call order, and a repeated call overwrites the earlier
 * value.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending;

import com.melvarel.agentapp.v3.common.service.order.SubmittedOrderManager;
import shared.core.data.remote.time.RemoteTimeRepository;

public final class PendingOrderListFragmentInjector {
    /**
     * The holder argument is named viewModelFactoryHolder, but it is stored in
     * pendingOrderListViewHolder.
     */
    public static void injectViewModelFactoryHolder(PendingOrderListFragment instance,
            PendingOrderListFragment.PendingOrderListViewHolder viewModelFactoryHolder) {
        instance.pendingOrderListViewHolder = viewModelFactoryHolder;
    }

    /**
     * Assigns the RemoteTimeRepository to the remoteTimeRepository field.
     */
    public static void injectNavigator(PendingOrderListFragment instance, RemoteTimeRepository repository) {
        instance.remoteTimeRepository = repository;
    }

    /**
     * The SubmittedOrderManager goes into the submittedOrderManager field.
     */
    public static void injectCommonDialog(PendingOrderListFragment instance, SubmittedOrderManager commonDialog) {
        instance.submittedOrderManager = commonDialog;
    }

    /**
     * The factory is stored in viewModelFactory exactly as passed, null included.
     */
    public static void injectViewModelFactory(PendingOrderListFragment instance,
            PendingOrderListViewModel.ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
