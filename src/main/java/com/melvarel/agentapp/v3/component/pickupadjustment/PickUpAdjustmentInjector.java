/*
 * Static setters that write each dependency of a PickUpAdjustmentDialog into its fields; every
 * method sets exactly one field, so call order does not matter, but all must run before the dialog
 * reads those fields.
 */
package com.melvarel.agentapp.v3.component.pickupadjustment;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class PickUpAdjustmentInjector {
    /**
     * The ErrorHandler lands in the field fallbackErrorHandler.
     */
    public static void injectBaseDependency(PickUpAdjustmentDialog instance, ErrorHandler errorHandler) {
        instance.fallbackErrorHandler = errorHandler;
    }

    public static void injectProgressDialogManager(PickUpAdjustmentDialog instance, ProgressDialogManager progressDialogManager) {
        instance.progressDialogManager = progressDialogManager;
    }

    public static void injectMessageHandler(PickUpAdjustmentDialog instance, Toaster toaster) {
        instance.toaster = toaster;
    }

    public static void injectViewModelFactory(PickUpAdjustmentDialog instance, PickUpAdjustmentViewModel.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
