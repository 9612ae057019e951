/*
 * Stores five dependencies on a PaymentHistoryFragment, with each static method writing one field
 * directly. No state is kept, calls may come in any order, and later calls overwrite earlier ones.
 */
package com.melvarel.agentapp.v3.component.paymenthistory;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class PaymentHistoryFragmentInjector {
    /**
     * The ErrorHandler, passed as baseDelegate, goes into agentFallbackErrorHandler.
     */
    public static void injectBaseDelegate(PaymentHistoryFragment instance,
            ErrorHandler baseDelegate) {
        instance.agentFallbackErrorHandler = baseDelegate;
    }

    public static void injectDialogManager(PaymentHistoryFragment instance, DialogManager dialogManager) {
        instance.dialogManager = dialogManager;
    }

    public static void injectProgressDialogManager(PaymentHistoryFragment instance,
            ProgressDialogManager progressDialogManager) {
        instance.progressDialogManager = progressDialogManager;
    }

    /**
     * The Toaster passed as errorHandler goes into toaster, a field separate from the ErrorHandler
     * field above.
     */
    public static void injectErrorHandler(PaymentHistoryFragment instance, Toaster errorHandler) {
        instance.toaster = errorHandler;
    }

    public static void injectViewModelFactory(PaymentHistoryFragment instance,
            PaymentHistoryViewModel.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
