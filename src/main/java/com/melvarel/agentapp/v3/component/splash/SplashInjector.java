/*
 * Static setters that write six dependencies directly into fields of a SplashFragment, one field
 * per method, with no checks and no stored state. The fragment can rely on a field only after its
 * setter has run. Some method names describe a different service than the one stored, so match
 * each call by parameter type.
 */
package com.melvarel.agentapp.v3.component.splash;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.UserInfo;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class SplashInjector {
  public static void injectMessageService(SplashFragment splashFragment, Toaster toaster) {
    splashFragment.toaster = toaster;
  }

  public static void injectDialogManager(SplashFragment splashFragment, DialogManager dialogManager) {
    splashFragment.dialogManager = dialogManager;
  }

  public static void injectAppService(SplashFragment splashFragment, AccountManager accountManager) {
    // The AccountManager goes into accountManager although the method is named for an app service.
    splashFragment.accountManager = accountManager;
  }

  public static void injectLocationService(SplashFragment splashFragment, UserInfo userInfo) {
    // Despite the method name, this stores a UserInfo, not a location service, in the userInfo
    // field.
    splashFragment.userInfo = userInfo;
  }

  public static void injectViewModelFactory(SplashFragment splashFragment, SplashViewModel.SplashViewModelFactory factory) {
    splashFragment.viewModelFactory = factory;
  }

  public static void injectBaseComponent(SplashFragment splashFragment, ErrorHandler errorHandler) {
    // The ErrorHandler is stored in agentFallbackErrorHandler.
    splashFragment.agentFallbackErrorHandler = errorHandler;
  }
}
