package net.fenvinex.android.lastmile.common.base;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;

/**
 * Builds a DialogManager on every get(). It uses the activity that activityProvider returns at
 * that moment, and nothing is cached here.
 */
public final class DialogManagerFactory implements h.c.c<DialogManager> {
  private final ServiceFactory module;

  private final k.a.a<androidx.appcompat.app.c> activityProvider;

  public DialogManagerFactory(ServiceFactory module, k.a.a<androidx.appcompat.app.c> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public DialogManager get() {
    return provideDialogManager(module, activityProvider.get());
  }

  public static DialogManagerFactory create(ServiceFactory module, k.a.a<androidx.appcompat.app.c> activityProvider) {
    return new DialogManagerFactory(module, activityProvider);
  }

  /**
   * Static so the dependency can be provided without a factory instance. The activity is whatever
   * the caller passes.
   */
  public static DialogManager provideDialogManager(ServiceFactory instance, androidx.appcompat.app.c activity) {
    DialogManager dialogManager = instance.createDialogManager(activity);
    h.c.e_2.c(dialogManager, "Cannot return null from a non-@Nullable @Provides method");
    return dialogManager;
  }
}
