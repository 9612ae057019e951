/*
 * Static setters that place the error handler, toaster and view-model factory into
 * McashMyAccountInfoEditFragment fields. Each one assigns its argument directly, including null,
 * and none depends on another being called first.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo.edit;

import com.melvarel.agentapp.v3.base.ErrorHandler;

import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class McashMyAccountInfoEditMembersInjector {
  public static void injectBaseComponent(McashMyAccountInfoEditFragment instance, ErrorHandler baseComponent) {
    instance.agentFallbackErrorHandler = baseComponent;
  }

  /**
   * Unlike the read-only account screen, this fragment gets no DialogManager or AgentStatusPoller
   * setter.
   */
  public static void injectService(McashMyAccountInfoEditFragment instance, Toaster service) {
    instance.toaster = service;
  }

  public static void injectViewModelFactory(McashMyAccountInfoEditFragment instance, McashMyAccountInfoEditViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
