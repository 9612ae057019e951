/*
 * Dagger factory that obtains an ActivityRecognitionService from the BackgroundServiceProvider
 * module. get() resolves the background service and event bus providers, then the static
 * provideActivityTracker delegates to the module method and rejects a null result.
 */
package com.melvarel.agentapp.v3.common.service.android.background;

import com.squareup.otto.Bus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityRecognitionServiceFactory implements Factory<ActivityRecognitionService> {
  /**
   * Holds the module instance itself rather than a provider, because its method is called directly
   * on it.
   */
  private final BackgroundServiceProvider backgroundServiceProvider;

  private final Provider<BackgroundService> serviceProvider;

  private final Provider<Bus> eventBusProvider;

  public ActivityRecognitionServiceFactory(BackgroundServiceProvider backgroundServiceProvider,
      Provider<BackgroundService> serviceProvider, Provider<Bus> eventBusProvider) {
    this.backgroundServiceProvider = backgroundServiceProvider;
    this.serviceProvider = serviceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ActivityRecognitionService get() {
    // Both providers are resolved on every call, before the module method runs.
    return provideActivityTracker(backgroundServiceProvider, serviceProvider.get(), eventBusProvider.get());
  }

  public static ActivityRecognitionServiceFactory create(
      BackgroundServiceProvider backgroundServiceProvider,
      Provider<BackgroundService> serviceProvider, Provider<Bus> eventBusProvider) {
    return new ActivityRecognitionServiceFactory(backgroundServiceProvider, serviceProvider, eventBusProvider);
  }

  public static ActivityRecognitionService provideActivityTracker(
      BackgroundServiceProvider backgroundServiceProvider, BackgroundService service,
      Bus eventBus) {
    ActivityRecognitionService instance = backgroundServiceProvider.provideActivityTracker(service, eventBus);
    // The module method is not marked nullable, so a null return fails here with a
    // NullPointerException instead of being injected.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
