/*
 * Static setters for the two fields that ManualMiviRioFragment declares itself. Each is a plain
 * assignment with no null check.
 */
package com.melvarel.agentapp.v3.component.order.list.container.manual;

import com.melvarel.agentapp.v3.common.service.order.SubmittedOrderManager;

@SuppressWarnings("WeakerAccess")
public final class ManualMiviRioMembersInjector {

    /**
     * Despite the method name, this sets submittedOrderManager.
     */
    public static void injectAnalytics(ManualMiviRioFragment instance, SubmittedOrderManager submittedOrderManager) {
        instance.submittedOrderManager = submittedOrderManager;
    }

    public static void injectViewModelFactory(ManualMiviRioFragment instance, ManualMiviRioViewModel.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
