/*
 * Gives a LoginFragment its seven dependencies by writing each field directly, one static method
 * per field. Each method only assigns a value, with no null check.
 */
package com.melvarel.agentapp.v3.component.login;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.UserInfo;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class LoginScreenMembersInjector {
  public static void injectSession(LoginFragment instance, AccountManager session) {
    instance.accountManager = session;
  }

  /**
   * The ErrorHandler passed as baseViewModel is stored in agentFallbackErrorHandler.
   */
  public static void injectBaseViewModel(LoginFragment instance, ErrorHandler baseViewModel) {
    instance.agentFallbackErrorHandler = baseViewModel;
  }

  public static void injectDialogManager(LoginFragment instance, DialogManager dialogManager) {
    instance.dialogManager = dialogManager;
  }

  public static void injectProgressManager(LoginFragment instance,
      ProgressDialogManager progressManager) {
    instance.progressDialogManager = progressManager;
  }

  /**
   * The Toaster passed as backHandler is stored in the toaster field.
   */
  public static void injectBackHandler(LoginFragment instance, Toaster backHandler) {
    instance.toaster = backHandler;
  }

  /**
   * The UserInfo passed as router is stored in the userInfo field.
   */
  public static void injectRouter(LoginFragment instance, UserInfo router) {
    instance.userInfo = router;
  }

  /**
   * Stores the factory itself. No view model is created here.
   */
  public static void injectViewModelFactory(LoginFragment instance, LoginViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
