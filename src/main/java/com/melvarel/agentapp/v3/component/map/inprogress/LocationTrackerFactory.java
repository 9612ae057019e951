/*
 * Supplies a LocationTracker for the in-progress map screen by passing the current
 * AppCompatActivity, a LocationProgressCreator and the fragment to
 * InprogressMapModule.createLocationTracker. get() resolves all three providers on each call and
 * forwards them to the static provideLocationTracker, which rejects a null result.
 */
package com.melvarel.agentapp.v3.component.map.inprogress;

import com.melvarel.agentapp.v3.common.service.LocationProgressCreator;
import com.melvarel.agentapp.v3.common.service.LocationTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationTrackerFactory implements Factory<LocationTracker> {
  private final InprogressMapModule module;

  /**
   * Yields the activity that becomes the first argument of createLocationTracker.
   */
  private final Provider<androidx.appcompat.app.AppCompatActivity> activityProvider;

  private final Provider<LocationProgressCreator> serviceProvider;

  private final Provider<InprogressOrderMapFragment> fragmentProvider;

  public LocationTrackerFactory(InprogressMapModule module,
      Provider<androidx.appcompat.app.AppCompatActivity> activityProvider, Provider<LocationProgressCreator> serviceProvider,
      Provider<InprogressOrderMapFragment> fragmentProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.serviceProvider = serviceProvider;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LocationTracker get() {
    // Providers are resolved left to right, activity, service, fragment, matching the parameter
    // order of createLocationTracker; nothing is cached, so each get call asks the module again.
    return provideLocationTracker(module, activityProvider.get(), serviceProvider.get(), fragmentProvider.get());
  }

  public static LocationTrackerFactory create(InprogressMapModule module,
      Provider<androidx.appcompat.app.AppCompatActivity> activityProvider, Provider<LocationProgressCreator> serviceProvider,
      Provider<InprogressOrderMapFragment> fragmentProvider) {
    // Only stores the providers; none is resolved until get is called.
    return new LocationTrackerFactory(module, activityProvider, serviceProvider, fragmentProvider);
  }

  public static LocationTracker provideLocationTracker(InprogressMapModule instance,
      androidx.appcompat.app.AppCompatActivity activity, LocationProgressCreator service,
      InprogressOrderMapFragment fragment) {
    // A null return from the module raises a NullPointerException with this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(instance.createLocationTracker(activity, service, fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
