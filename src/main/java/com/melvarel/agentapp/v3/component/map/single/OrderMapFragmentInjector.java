/*
 * Static setters that assign a NavigationSelector and an OrderMapViewModelFactory to the matching
 * package-visible fields of OrderMapFragment, each overwriting any earlier value.
 */
package com.melvarel.agentapp.v3.component.map.single;

import com.melvarel.agentapp.v3.common.service.NavigationSelector;

public final class OrderMapFragmentInjector {
  public static void injectNavigationSelector(OrderMapFragment instance,
      NavigationSelector navigationSelector) {
    instance.navigationSelector = navigationSelector;
  }

  public static void injectViewModelFactory(OrderMapFragment instance,
      OrderMapViewModel.OrderMapViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
