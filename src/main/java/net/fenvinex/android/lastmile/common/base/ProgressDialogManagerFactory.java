/*
 * Dagger factory that produces a ProgressDialogManager by calling
 * ServiceFactory.createProgressDialogManager with the activity from activityProvider.
 */
package net.fenvinex.android.lastmile.common.base;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;

public final class ProgressDialogManagerFactory implements Factory<ProgressDialogManager> {
  private final ServiceFactory module;

  private final Provider<AppCompatActivity> activityProvider;

  public ProgressDialogManagerFactory(ServiceFactory module, Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ProgressDialogManager get() {
    // Nothing is cached: each get() fetches the activity again and asks the module for a
    // ProgressDialogManager again.
    return provideProgressDialogManager(module, activityProvider.get());
  }

  public static ProgressDialogManagerFactory create(ServiceFactory module,
      Provider<AppCompatActivity> activityProvider) {
    return new ProgressDialogManagerFactory(module, activityProvider);
  }

  /**
   * Static entry usable without a factory instance; if the module returns null, checkNotNull
   * throws NullPointerException with the message below.
   */
  public static ProgressDialogManager provideProgressDialogManager(ServiceFactory instance,
      AppCompatActivity activity) {
    ProgressDialogManager progressDialogManager = instance.createProgressDialogManager(activity);
    Preconditions.checkNotNull(progressDialogManager, "Cannot return null from a non-@Nullable @Provides method");
    return progressDialogManager;
  }
}
