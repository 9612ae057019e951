/*
 * Supplies a LocationTracker for the single-order map screen by passing the current
 * AppCompatActivity, a LocationProgressCreator and the OrderMapFragment to
 * MapComponentFactory.createLocationTracker. get() resolves the three providers on each call and
 * forwards them to the static provideLocationTracker, which rejects a null result.
 */
package com.melvarel.agentapp.v3.component.map.single;

import com.melvarel.agentapp.v3.common.service.LocationProgressCreator;
import com.melvarel.agentapp.v3.common.service.LocationTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleLocationTrackerFactory implements Factory<LocationTracker> {
  private final MapComponentFactory module;

  /**
   * Yields the activity that becomes the first argument of createLocationTracker.
   */
  private final Provider<androidx.appcompat.app.AppCompatActivity> activityProvider;

  private final Provider<LocationProgressCreator> serviceProvider;

  private final Provider<OrderMapFragment> fragmentProvider;

  public SingleLocationTrackerFactory(MapComponentFactory module,
      Provider<androidx.appcompat.app.AppCompatActivity> activityProvider, Provider<LocationProgressCreator> serviceProvider,
      Provider<OrderMapFragment> fragmentProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.serviceProvider = serviceProvider;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LocationTracker get() {
    // Providers are resolved left to right, activity, service, fragment, matching
    // createLocationTracker's parameters; nothing is cached, so each call asks the module again.
    return provideLocationTracker(module, activityProvider.get(), serviceProvider.get(), fragmentProvider.get());
  }

  public static SingleLocationTrackerFactory create(MapComponentFactory module,
      Provider<androidx.appcompat.app.AppCompatActivity> activityProvider, Provider<LocationProgressCreator> serviceProvider,
      Provider<OrderMapFragment> fragmentProvider) {
    // Only stores the providers; none is resolved until get is called.
    return new SingleLocationTrackerFactory(module, activityProvider, serviceProvider, fragmentProvider);
  }

  public static LocationTracker provideLocationTracker(MapComponentFactory instance,
      androidx.appcompat.app.AppCompatActivity activity, LocationProgressCreator service,
      OrderMapFragment fragment) {
    // A null return raises a NullPointerException with this message instead of reaching the
    // injection site.
    return Preconditions.checkNotNull(instance.createLocationTracker(activity, service, fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
