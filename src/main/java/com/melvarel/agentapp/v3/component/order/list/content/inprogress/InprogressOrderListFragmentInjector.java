/*
 * Sets five dependencies on an InprogressOrderListFragment by writing straight into its fields,
 * with one static method per field. The methods keep no state and need no call order. A repeated
 * call overwrites the earlier value, and null is stored as given because nothing is checked.
 */
package com.melvarel.agentapp.v3.component.order.list.content.inprogress;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.myorders.MyOrdersManager;
import shared.core.data.remote.time.RemoteTimeRepository;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class InprogressOrderListFragmentInjector {
    /**
     * The AccountManager goes into accountManager with no null check.
     */
    public static void injectCommonService(InprogressOrderListFragment instance, AccountManager commonService) {
        instance.accountManager = commonService;
    }

    /**
     * The MyOrdersManager goes into the myOrderManager field.
     */
    public static void injectCommonDialog(InprogressOrderListFragment instance, MyOrdersManager commonDialog) {
        instance.myOrderManager = commonDialog;
    }

    /**
     * Assigns the RemoteTimeRepository to the fragment's remoteTimeRepository field.
     */
    public static void injectNavigator(InprogressOrderListFragment instance, RemoteTimeRepository repository) {
        instance.remoteTimeRepository = repository;
    }

    /**
     * The Toaster argument is named errorHandler, but it is stored in the fragment's toaster
     * field.
     */
    public static void injectErrorHandler(InprogressOrderListFragment instance, Toaster errorHandler) {
        instance.toaster = errorHandler;
    }

    public static void injectViewModelFactory(InprogressOrderListFragment instance,
            InprogressOrderListViewModel.ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
