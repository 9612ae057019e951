/*
 * Dagger factory that produces a DialogManager by calling ServiceFactory.createDialogManager with
 * the activity from activityProvider.
 */
package net.fenvinex.android.lastmile.common.base;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;

public final class DialogManagerFactory implements Factory<DialogManager> {
  private final ServiceFactory module;

  private final Provider<AppCompatActivity> activityProvider;

  public DialogManagerFactory(ServiceFactory module, Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public DialogManager get() {
    // Nothing is cached: each get() fetches the activity again and asks the module again.
    return provideDialogManager(module, activityProvider.get());
  }

  public static DialogManagerFactory create(ServiceFactory module, Provider<AppCompatActivity> activityProvider) {
    return new DialogManagerFactory(module, activityProvider);
  }

  /**
   * Can be called without a factory instance; a null result from the module makes checkNotNull
   * throw NullPointerException with the message below.
   */
  public static DialogManager provideDialogManager(ServiceFactory instance, AppCompatActivity activity) {
    DialogManager dialogManager = instance.createDialogManager(activity);
    Preconditions.checkNotNull(dialogManager, "Cannot return null from a non-@Nullable @Provides method");
    return dialogManager;
  }
}
