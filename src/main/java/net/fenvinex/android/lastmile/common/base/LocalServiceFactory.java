package net.fenvinex.android.lastmile.common.base;

import net.fenvinex.android.lastmile.common.common.service.Toaster;

/**
 * Supplies a Toaster on every get(). The activity is read from activityProvider at call time, and
 * nothing is cached.
 */
public final class LocalServiceFactory implements h.c.c<Toaster> {
  private final ServiceFactory module;

  private final k.a.a<androidx.appcompat.app.c> activityProvider;

  public LocalServiceFactory(ServiceFactory module, k.a.a<androidx.appcompat.app.c> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Toaster get() {
    return provideLocalService(module, activityProvider.get());
  }

  public static LocalServiceFactory create(ServiceFactory module, k.a.a<androidx.appcompat.app.c> activityProvider) {
    return new LocalServiceFactory(module, activityProvider);
  }

  /**
   * Static so callers can provide without a factory instance. Despite the method name, the result
   * comes from createToastService.
   */
  public static Toaster provideLocalService(ServiceFactory instance, androidx.appcompat.app.c activity) {
    Toaster toaster = instance.createToastService(activity);
    h.c.e_2.c(toaster, "Cannot return null from a non-@Nullable @Provides method");
    return toaster;
  }
}
