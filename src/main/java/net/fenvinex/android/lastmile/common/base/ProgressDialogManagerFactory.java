package net.fenvinex.android.lastmile.common.base;

import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;

/**
 * Builds a ProgressDialogManager on every get(). It reads the activity from activityProvider at
 * call time, not at construction, and keeps nothing between calls.
 */
public final class ProgressDialogManagerFactory implements h.c.c<ProgressDialogManager> {
  private final ServiceFactory module;

  private final k.a.a<androidx.appcompat.app.c> activityProvider;

  public ProgressDialogManagerFactory(ServiceFactory module, k.a.a<androidx.appcompat.app.c> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ProgressDialogManager get() {
    return provideProgressDialogManager(module, activityProvider.get());
  }

  public static ProgressDialogManagerFactory create(ServiceFactory module,
      k.a.a<androidx.appcompat.app.c> activityProvider) {
    return new ProgressDialogManagerFactory(module, activityProvider);
  }

  /**
   * Static so the dependency can be provided without a factory instance. The module decides how
   * the activity is used.
   */
  public static ProgressDialogManager provideProgressDialogManager(ServiceFactory instance,
      androidx.appcompat.app.c activity) {
    ProgressDialogManager progressDialogManager = instance.createProgressDialogManager(activity);
    h.c.e_2.c(progressDialogManager, "Cannot return null from a non-@Nullable @Provides method");
    return progressDialogManager;
  }
}
