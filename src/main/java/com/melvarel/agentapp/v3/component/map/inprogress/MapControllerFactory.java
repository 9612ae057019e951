/*
 * Supplies the MapController for the in-progress map screen. get() collects five dependencies from
 * providers, ending with a ContextDelegate, the type ContextDelegateFactory provides, and forwards
 * them through the static provideMapController to InprogressMapModule.createOrderMap. The static
 * method can also be called directly when the dependencies are already in hand.
 */
package com.melvarel.agentapp.v3.component.map.inprogress;

import com.melvarel.agentapp.v3.common.service.ExperimentConfig;
import com.melvarel.agentapp.v3.common.service.AppPreferences;
import com.melvarel.agentapp.v3.common.service.RemoteConfig;
import com.melvarel.agentapp.v3.common.service.UserInfo;
import com.melvarel.agentapp.v3.component.map.MapController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.architecture.redux.core.ContextDelegate;

public final class MapControllerFactory implements Factory<MapController> {
  private final InprogressMapModule module;

  /**
   * Field names do not match their types: dispatchServiceProvider yields ExperimentConfig,
   * geoServiceProvider RemoteConfig, mapServiceProvider UserInfo and deliveryServiceProvider
   * AppPreferences.
   */
  private final Provider<ExperimentConfig> dispatchServiceProvider;

  private final Provider<RemoteConfig> geoServiceProvider;

  private final Provider<UserInfo> mapServiceProvider;

  private final Provider<AppPreferences> deliveryServiceProvider;

  /**
   * Supplies the ContextDelegate passed as the last argument to createOrderMap.
   */
  private final Provider<ContextDelegate> contextDelegateProvider;

  public MapControllerFactory(InprogressMapModule module,
      Provider<ExperimentConfig> dispatchServiceProvider, Provider<RemoteConfig> geoServiceProvider,
      Provider<UserInfo> mapServiceProvider, Provider<AppPreferences> deliveryServiceProvider,
      Provider<ContextDelegate> contextDelegateProvider) {
    this.module = module;
    this.dispatchServiceProvider = dispatchServiceProvider;
    this.geoServiceProvider = geoServiceProvider;
    this.mapServiceProvider = mapServiceProvider;
    this.deliveryServiceProvider = deliveryServiceProvider;
    this.contextDelegateProvider = contextDelegateProvider;
  }

  @Override
  public MapController get() {
    // The five providers are resolved left to right on every call. They are passed in the order
    // createOrderMap expects: ExperimentConfig, RemoteConfig, UserInfo, AppPreferences,
    // ContextDelegate.
    return provideMapController(module, dispatchServiceProvider.get(), geoServiceProvider.get(), mapServiceProvider.get(), deliveryServiceProvider.get(), contextDelegateProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor; each Provider has a distinct type
   * argument, so swapping two of them fails to compile.
   */
  public static MapControllerFactory create(InprogressMapModule module,
      Provider<ExperimentConfig> dispatchServiceProvider, Provider<RemoteConfig> geoServiceProvider,
      Provider<UserInfo> mapServiceProvider, Provider<AppPreferences> deliveryServiceProvider,
      Provider<ContextDelegate> contextDelegateProvider) {
    return new MapControllerFactory(module, dispatchServiceProvider, geoServiceProvider, mapServiceProvider, deliveryServiceProvider, contextDelegateProvider);
  }

  /**
   * Calls the module directly without any provider, so the caller must resolve every dependency
   * first.
   */
  public static MapController provideMapController(InprogressMapModule instance,
      ExperimentConfig dispatchService, RemoteConfig geoService, UserInfo mapService,
      AppPreferences deliveryService, ContextDelegate contextDelegate) {
    // Throws a NullPointerException with this message if createOrderMap returns null, so a
    // MapController obtained here is never null.
    return Preconditions.checkNotNull(instance.createOrderMap(dispatchService, geoService, mapService, deliveryService, contextDelegate), "Cannot return null from a non-@Nullable @Provides method");
  }
}
