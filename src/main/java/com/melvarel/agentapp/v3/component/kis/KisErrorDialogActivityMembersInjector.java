/*
 * Gives a KisErrorDialogActivity its four services by writing its fields directly, one static
 * method per field. The fields must stay visible to this package for these writes to compile.
 */
package com.melvarel.agentapp.v3.component.kis;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.AppPreferences;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;
import com.melvarel.agentapp.v3.common.service.kis.KisPaymentCoordinator;

public final class KisErrorDialogActivityMembersInjector {
  public static void injectSession(KisErrorDialogActivity instance, AccountManager session) {
    instance.accountManager = session;
  }

  public static void injectNotifier(KisErrorDialogActivity instance, ExperimentConfig notifier) {
    instance.experimentConfig = notifier;
  }

  public static void injectErrorHandler(KisErrorDialogActivity instance,
      KisPaymentCoordinator errorHandler) {
    // The KisPaymentCoordinator passed as errorHandler is stored in kisResponseReceiver. Like the
    // other methods here, this one makes no null check, so a null argument simply replaces the
    // field's value.
    instance.kisResponseReceiver = errorHandler;
  }

  public static void injectDialogHelper(KisErrorDialogActivity instance, AppPreferences dialogHelper) {
    instance.localConfig = dialogHelper;
  }

}
