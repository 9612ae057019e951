/*
 * Static setters that write the ErrorHandler into agentFallbackErrorHandler and the view model
 * factory into viewModelFactory of a SafetyGuideListFragment; neither depends on the other.
 */
package com.melvarel.agentapp.v3.component.safetyguide.list;

import com.melvarel.agentapp.v3.base.ErrorHandler;

public final class SafetyGuideListInjector {
    public static void injectBaseDependency(SafetyGuideListFragment instance, ErrorHandler errorHandler) {
        instance.agentFallbackErrorHandler = errorHandler;
    }

    public static void injectViewModelFactory(SafetyGuideListFragment instance, SafetyGuideListViewModel.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
