/*
 * Static setters that each write one injected dependency straight into a
 * McashMyAccountInfoFragment field, so those fields must be reachable from this package. Each
 * setter is independent of the others, runs no check, and stores a null argument as it is.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import com.melvarel.agentapp.v3.common.service.AgentStatusPoller;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class McashMyAccountInfoMembersInjector  {
  /**
   * The ErrorHandler is stored in agentFallbackErrorHandler.
   */
  public static void injectBaseComponent(McashMyAccountInfoFragment instance, ErrorHandler baseComponent) {
    instance.agentFallbackErrorHandler = baseComponent;
  }

  /**
   * The AgentStatusPoller parameter is written into the fragment's agentManager field.
   */
  public static void injectEventBus(McashMyAccountInfoFragment instance, AgentStatusPoller eventBus) {
    instance.agentManager = eventBus;
  }

  public static void injectDialogManager(McashMyAccountInfoFragment instance, DialogManager dialogManager) {
    instance.dialogManager = dialogManager;
  }

  public static void injectService(McashMyAccountInfoFragment instance, Toaster service) {
    instance.toaster = service;
  }

  /**
   * Stores the assisted factory that builds this screen's view model from a State.
   */
  public static void injectViewModelFactory(McashMyAccountInfoFragment instance, McashMyAccountInfoViewModel.AssistedFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
