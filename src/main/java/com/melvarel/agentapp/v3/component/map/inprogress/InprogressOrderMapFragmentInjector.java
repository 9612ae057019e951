/*
 * Static setters that assign each injected dependency to a package-visible field of
 * InprogressOrderMapFragment. Several method names differ from the field they fill:
 * injectTrackingService sets actionDataStore, injectBaseNavigator sets agentFallbackErrorHandler
 * and injectUiEventBus sets myOrderManager.
 */
package com.melvarel.agentapp.v3.component.map.inprogress;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import com.melvarel.agentapp.v3.common.service.AgentStateTracker;
import com.melvarel.agentapp.v3.common.service.NavigationSelector;
import com.melvarel.agentapp.v3.common.service.myorders.MyOrdersManager;

public final class InprogressOrderMapFragmentInjector {
  /**
   * Each setter overwrites its field with no null check, so calling one twice keeps the last
   * value.
   */
  public static void injectTrackingService(InprogressOrderMapFragment instance,
                                           AgentStateTracker trackingService) {
    instance.actionDataStore = trackingService;
  }

  public static void injectBaseNavigator(InprogressOrderMapFragment instance,
                                         ErrorHandler agentFallbackErrorHandler) {
    instance.agentFallbackErrorHandler = agentFallbackErrorHandler;
  }

  public static void injectUiEventBus(InprogressOrderMapFragment instance,
                                      MyOrdersManager myOrderManager) {
    instance.myOrderManager = myOrderManager;
  }

  public static void injectNavigationSelector(InprogressOrderMapFragment instance,
                                              NavigationSelector navigationSelector) {
    instance.navigationSelector = navigationSelector;
  }

  public static void injectViewModelFactory(
    InprogressOrderMapFragment instance,
    InprogressOrderMapViewModel.ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
