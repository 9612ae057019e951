/*
 * Static setters that write dependencies straight into the dialog's fields, one field per method.
 * Each method only assigns, so every field is set only if its method is called before the dialog
 * reads it.
 */
package com.melvarel.agentapp.v3.component.order.detail.deliveryguide;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;
import com.melvarel.agentapp.v3.common.service.AppPreferences;

public final class DeliveryGuideInjector {
    /**
     * Stores the ErrorHandler in agentFallbackErrorHandler; no event bus is involved.
     */
    public static void injectBaseEventBus(DeliveryGuideDialogFragment fragment,
                                          ErrorHandler errorHandler) {
            fragment.agentFallbackErrorHandler = errorHandler;
    }

    /**
     * Assigns the ExperimentConfig argument to experimentConfig.
     */
    public static void injectNavigationService(DeliveryGuideDialogFragment fragment,
                                               ExperimentConfig experimentConfig) {
            fragment.experimentConfig = experimentConfig;
    }

    /**
     * Assigns the AppPreferences argument to the localConfig field.
     */
    public static void injectLocationService(DeliveryGuideDialogFragment fragment,
                                             AppPreferences navigationConfig) {
            fragment.localConfig = navigationConfig;
    }

    public static void injectViewModelFactory(DeliveryGuideDialogFragment fragment,
                                              DeliveryGuideViewModel.DeliveryGuideViewModelFactory viewModelFactory) {
            fragment.viewModelFactory = viewModelFactory;
    }
}
