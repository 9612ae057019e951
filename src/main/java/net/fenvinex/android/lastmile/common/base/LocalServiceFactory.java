/*
 * Dagger factory that produces a Toaster by calling ServiceFactory.createToastService with the
 * activity from activityProvider.
 */
package net.fenvinex.android.lastmile.common.base;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class LocalServiceFactory implements Factory<Toaster> {
  private final ServiceFactory module;

  private final Provider<AppCompatActivity> activityProvider;

  public LocalServiceFactory(ServiceFactory module, Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Toaster get() {
    // Nothing is cached: each get() resolves the activity and calls createToastService again.
    return provideLocalService(module, activityProvider.get());
  }

  public static LocalServiceFactory create(ServiceFactory module, Provider<AppCompatActivity> activityProvider) {
    return new LocalServiceFactory(module, activityProvider);
  }

  /**
   * Static entry usable without a factory; a null Toaster from the module makes checkNotNull throw
   * NullPointerException.
   */
  public static Toaster provideLocalService(ServiceFactory instance, AppCompatActivity activity) {
    Toaster toaster = instance.createToastService(activity);
    Preconditions.checkNotNull(toaster, "Cannot return null from a non-@Nullable @Provides method");
    return toaster;
  }
}
