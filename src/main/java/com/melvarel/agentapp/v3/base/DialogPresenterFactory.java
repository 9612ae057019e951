/*
 * Builds an ErrorHandler by resolving four providers, for the current AppCompatActivity,
 * DialogManager, Toaster and AccountManager, and handing the results to
 * ActivityComponentFactory.createActivityComponent. The static provideDialogPresenter does the
 * same work for callers that already hold the objects. A null from createActivityComponent becomes
 * a NullPointerException with a fixed message, so callers never receive null.
 */
package com.melvarel.agentapp.v3.base;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class DialogPresenterFactory
    implements Factory<ErrorHandler> {
  private final ActivityComponentFactory module;

  private final Provider<androidx.appcompat.app.AppCompatActivity> activity;

  private final Provider<DialogManager> dialogManager;

  /**
   * Supplies the Toaster, which is passed third to createActivityComponent.
   */
  private final Provider<Toaster> foregroundChecker;

  private final Provider<AccountManager> sessionService;

  public DialogPresenterFactory(ActivityComponentFactory module,
      Provider<androidx.appcompat.app.AppCompatActivity> activity,
      Provider<DialogManager> dialogManager, Provider<Toaster> foregroundChecker,
      Provider<AccountManager> sessionService) {
    this.module = module;
    this.activity = activity;
    this.dialogManager = dialogManager;
    this.foregroundChecker = foregroundChecker;
    this.sessionService = sessionService;
  }

  public static DialogPresenterFactory create(ActivityComponentFactory module,
      Provider<androidx.appcompat.app.AppCompatActivity> activity, Provider<DialogManager> dialogManager,
      Provider<Toaster> foregroundChecker, Provider<AccountManager> sessionService) {
    return new DialogPresenterFactory(module, activity, dialogManager, foregroundChecker, sessionService);
  }

  public static ErrorHandler provideDialogPresenter(ActivityComponentFactory instance,
      androidx.appcompat.app.AppCompatActivity activity, DialogManager dialogManager, Toaster foregroundChecker,
      AccountManager sessionService) {
    // The argument order must match createActivityComponent's parameters: activity, dialog
    // manager, toaster, account manager.
    return Preconditions.checkNotNull(instance.createActivityComponent(activity, dialogManager, foregroundChecker, sessionService), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ErrorHandler get() {
    // The providers are resolved left to right before the call. If one of them throws, the later
    // ones are not resolved and createActivityComponent never runs.
    return provideDialogPresenter(module, activity.get(), dialogManager.get(), foregroundChecker.get(), sessionService.get());
  }
}
