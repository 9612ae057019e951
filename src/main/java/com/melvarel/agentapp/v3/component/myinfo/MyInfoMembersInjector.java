/*
 * Static setters that write six dependencies into MyInfoFragment fields: account manager, error
 * handler, status poller, dialog manager, toaster and view-model factory. Each assigns its
 * argument directly with no check, so the order in which they are called does not matter.
 */
package com.melvarel.agentapp.v3.component.myinfo;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.AgentStatusPoller;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class MyInfoMembersInjector  {
  /**
   * This AccountManager setter has no counterpart in either Mcash members injector.
   */
  public static void injectAuxService(MyInfoFragment instance, AccountManager auxService) {
    instance.accountManager = auxService;
  }

  public static void injectBaseComponent(MyInfoFragment instance, ErrorHandler baseComponent) {
    instance.agentFallbackErrorHandler = baseComponent;
  }

  /**
   * The AgentStatusPoller parameter lands in the agentManager field.
   */
  public static void injectEventBus(MyInfoFragment instance, AgentStatusPoller eventBus) {
    instance.agentManager = eventBus;
  }

  public static void injectDialogManager(MyInfoFragment instance, DialogManager dialogManager) {
    instance.dialogManager = dialogManager;
  }

  public static void injectService(MyInfoFragment instance, Toaster service) {
    instance.toaster = service;
  }

  /**
   * The factory type is the nested MyInfoViewModel.MyInfoViewModelFactory interface, not the
   * top-level class of the same simple name.
   */
  public static void injectViewModelFactory(MyInfoFragment instance, MyInfoViewModel.MyInfoViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
