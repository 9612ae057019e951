/*
 * Static setters that write each dependency of a ResetPasswordFragment into its fields; each sets
 * one field and touches nothing else, so order is free, but all must run before the fragment reads
 * them.
 */
package com.melvarel.agentapp.v3.component.resetpassword;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import com.squareup.otto.Bus;
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class ResetPasswordInjector {
    /**
     * The ErrorHandler lands in the field agentFallbackErrorHandler.
     */
    public static void injectBaseDependency(ResetPasswordFragment instance, ErrorHandler errorHandler) {
        instance.agentFallbackErrorHandler = errorHandler;
    }

    /**
     * The Bus argument lands in the field bus.
     */
    public static void injectAnalyticsTracker(ResetPasswordFragment instance, Bus bus) {
        instance.bus = bus;
    }

    public static void injectProgressDialogManager(ResetPasswordFragment instance, ProgressDialogManager progressDialogManager) {
        instance.progressDialogManager = progressDialogManager;
    }

    /**
     * Despite its name, this method sets only the toaster field.
     */
    public static void injectMessageHandler(ResetPasswordFragment instance, Toaster toaster) {
        instance.toaster = toaster;
    }

    public static void injectViewModelFactory(ResetPasswordFragment instance, ResetPasswordViewModel.ResetPasswordViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
