/*
 * Writes each dependency needed by OrderDetailFragment into one of its fields, with one static
 * method per field. No method checks its argument, so a null value is stored as null. Each method
 * touches a different field, so the order in which they are called does not change the result.
 */
package com.melvarel.agentapp.v3.component.order.detail;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.AppPreferences;
import com.melvarel.agentapp.v3.common.service.AuthRequiredService;
import com.melvarel.agentapp.v3.common.service.LocationProgressCreator;
import com.melvarel.agentapp.v3.common.service.UserInfo;
import com.melvarel.agentapp.v3.common.service.kicc.KiccPaymentManager;
import com.melvarel.agentapp.v3.common.service.kis.KisPaymentCoordinator;

import shared.core.data.remote.time.RemoteTimeRepository;

import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

/**
 * Each method assigns one OrderDetailFragment field directly, so those fields cannot be private.
 * Method and parameter names do not always match the field set: injectRouter writes
 * localConfig, injectSession writes userInfo, injectSettings writes locationProgressCreator and
 * injectApiClient writes lastmileTimeRepository.
 */
public final class OrderDetailMembersInjector {
    /**
     * The ErrorHandler is stored as agentFallbackErrorHandler.
     */
    public static void injectBase(OrderDetailFragment instance, ErrorHandler base) {
        instance.agentFallbackErrorHandler = base;
    }

    public static void injectService(OrderDetailFragment instance, Toaster service) {
        instance.toaster = service;
    }

    public static void injectRouter(OrderDetailFragment instance, AppPreferences router) {
        instance.localConfig = router;
    }

    public static void injectSession(OrderDetailFragment instance, UserInfo session) {
        instance.userInfo = session;
    }

    /**
     * The fragment's dialogProvider field receives OrderDetailDialogs.
     */
    public static void injectPresenter(OrderDetailFragment instance, OrderDetailDialogs presenter) {
        instance.dialogProvider = presenter;
    }

    /**
     * The view factory is stored as viewHolderFactory; it is the same type that
     * ViewFactoryProvider produces.
     */
    public static void injectViewFactory(OrderDetailFragment instance, OrderDetailView.OrderDetailViewFactory viewFactory) {
        instance.viewHolderFactory = viewFactory;
    }

    public static void injectProgressDialog(OrderDetailFragment instance, ProgressDialogManager progressDialog) {
        instance.progressDialogManager = progressDialog;
    }

    /**
     * The KiccPaymentManager is stored as kiccPaymentService.
     */
    public static void injectKiccService(OrderDetailFragment instance, KiccPaymentManager kiccService) {
        instance.kiccPaymentService = kiccService;
    }

    /**
     * The KisPaymentCoordinator is stored as kisResponseReceiver.
     */
    public static void injectKisService(OrderDetailFragment instance, KisPaymentCoordinator kisService) {
        instance.kisResponseReceiver = kisService;
    }

    /**
     * The view model factory is stored unchanged in viewModelFactory.
     */
    public static void injectViewModelFactory(OrderDetailFragment instance, OrderDetailViewModel.OrderDetailViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * The parameter is named accessService but is an AccountManager, and it lands in
     * accountManager.
     */
    public static void injectAccessService(OrderDetailFragment instance, AccountManager accessService) {
        instance.accountManager = accessService;
    }

    /**
     * This is the same AuthRequiredService type that AuthRequiredServiceFactory builds through the
     * module.
     */
    public static void injectAuthService(OrderDetailFragment instance, AuthRequiredService authService) {
        instance.authRequiredService = authService;
    }

    public static void injectSettings(OrderDetailFragment instance, LocationProgressCreator settings) {
        instance.locationProgressCreator = settings;
    }

    /**
     * The RemoteTimeRepository arrives under the parameter name apiClient.
     */
    public static void injectApiClient(OrderDetailFragment instance, RemoteTimeRepository apiClient) {
        instance.lastmileTimeRepository = apiClient;
    }

    /**
     * The value is stored in the field bus.
     */
    public static void injectRedux(OrderDetailFragment instance, com.squareup.otto.Bus redux) {
        instance.bus = redux;
    }
}
