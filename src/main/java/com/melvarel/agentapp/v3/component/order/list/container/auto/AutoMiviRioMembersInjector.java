/*
 * Static setters that each write one dependency into a field of an AutoMiviRioFragment. Each is a
 * plain assignment with no null check, so they must run before the fragment first reads those
 * fields.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import com.melvarel.agentapp.v3.common.service.order.SubmittedOrderManager;

import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

@SuppressWarnings("WeakerAccess")
public final class AutoMiviRioMembersInjector {

    /**
     * Whatever the parameter name says, the ErrorHandler goes into the fragment's
     * fallbackErrorHandler field.
     */
    public static void injectNavigator(AutoMiviRioFragment instance, ErrorHandler navigator) {
        instance.fallbackErrorHandler = navigator;
    }

    public static void injectProgressDialogManager(AutoMiviRioFragment instance, ProgressDialogManager progressDialogManager) {
        instance.progressDialogManager = progressDialogManager;
    }

    /**
     * Despite the method name, this stores the SubmittedOrderManager in submittedOrderManager.
     */
    public static void injectAnalytics(AutoMiviRioFragment instance, SubmittedOrderManager submittedOrderManager) {
        instance.submittedOrderManager = submittedOrderManager;
    }

    /**
     * The Toaster is written into the toaster field.
     */
    public static void injectGlobalService(AutoMiviRioFragment instance, Toaster toaster) {
        instance.toaster = toaster;
    }

    public static void injectViewModelFactory(AutoMiviRioFragment instance, AutoMiviRioViewModel.ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
