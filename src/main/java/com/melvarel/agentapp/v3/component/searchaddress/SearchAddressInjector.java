/*
 * Static setters that write dependencies straight into fields of a SearchAddressFragment. Each
 * method assigns one field and keeps nothing itself, so the fragment holds a dependency only after
 * the matching method has run.
 */
package com.melvarel.agentapp.v3.component.searchaddress;

import com.melvarel.agentapp.v3.base.ErrorHandler;

import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class SearchAddressInjector {

  public static void injectMessageService(SearchAddressFragment component, Toaster toaster) {
    component.toaster = toaster;
  }

  public static void injectViewModelFactory(SearchAddressFragment component, SearchAddressViewModel.SearchAddressViewModelFactory viewModelFactory) {
    component.viewModelFactory = viewModelFactory;
  }

  public static void injectBaseComponent(SearchAddressFragment component,
                                         ErrorHandler baseHelper) {
    component.baseHelper = baseHelper;
  }

}
