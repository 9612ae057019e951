/*
 * Dagger factory that yields a LocationUpdateService from the BackgroundServiceProvider module's
 * provideLocationTracker. get() resolves the background service, LocationProgressCreator and
 * LogSender providers, then calls the static provideLocationTracker, which delegates to the module
 * and rejects null.
 */
package com.melvarel.agentapp.v3.common.service.android.background;

import com.melvarel.agentapp.v3.common.service.LocationProgressCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationUpdateServiceFactory implements Factory<LocationUpdateService> {
  /**
   * Holds the module instance directly, because provideLocationTracker is an instance method on
   * it.
   */
  private final BackgroundServiceProvider backgroundServiceProvider;

  private final Provider<BackgroundService> serviceProvider;

  private final Provider<LocationProgressCreator> locationProgressCreatorProvider;

  /**
   * Resolved on each get(); whatever binding backs this provider decides whether the same
   * LogSender is shared.
   */
  private final Provider<LogSender> logSenderProvider;

  public LocationUpdateServiceFactory(BackgroundServiceProvider backgroundServiceProvider,
      Provider<BackgroundService> serviceProvider,
      Provider<LocationProgressCreator> locationProgressCreatorProvider,
      Provider<LogSender> logSenderProvider) {
    this.backgroundServiceProvider = backgroundServiceProvider;
    this.serviceProvider = serviceProvider;
    this.locationProgressCreatorProvider = locationProgressCreatorProvider;
    this.logSenderProvider = logSenderProvider;
  }

  @Override
  public LocationUpdateService get() {
    // Resolves the background service first, then the progress creator, then the log sender,
    // matching the module method's parameters.
    return provideLocationTracker(backgroundServiceProvider, serviceProvider.get(), locationProgressCreatorProvider.get(), logSenderProvider.get());
  }

  public static LocationUpdateServiceFactory create(
      BackgroundServiceProvider backgroundServiceProvider,
      Provider<BackgroundService> serviceProvider,
      Provider<LocationProgressCreator> locationProgressCreatorProvider,
      Provider<LogSender> logSenderProvider) {
    return new LocationUpdateServiceFactory(backgroundServiceProvider, serviceProvider, locationProgressCreatorProvider, logSenderProvider);
  }

  public static LocationUpdateService provideLocationTracker(
      BackgroundServiceProvider backgroundServiceProvider, BackgroundService service,
      LocationProgressCreator locationProgressCreator, LogSender logSender) {
    LocationUpdateService instance = backgroundServiceProvider.provideLocationTracker(service, locationProgressCreator, logSender);
    // A null return from the module method throws a NullPointerException carrying this message
    // instead of reaching callers.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
