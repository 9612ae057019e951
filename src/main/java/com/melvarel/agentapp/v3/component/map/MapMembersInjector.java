/*
 * Static setters for AbstractMapFragment, one overload per dependency type. Each is generic over
 * the fragment's state type S, bounded by BaseMapState, so one set of setters serves every
 * subclass whatever state type it uses. The overload is picked from the second argument's declared
 * type; each setter only assigns a field, so order does not matter and a later call replaces an
 * earlier value.
 */
package com.melvarel.agentapp.v3.component.map;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.AppPreferences;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;
import com.melvarel.agentapp.v3.common.service.LocationProgressService;
import com.melvarel.agentapp.v3.common.service.LocationTracker;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

// Field injection for AbstractMapFragment
public final class MapMembersInjector {

    /**
     * Field names here do not follow the dependency types: AccountManager goes to mapService,
     * ExperimentConfig to mapStyle, AppPreferences to trackingService, MapController to
     * routeNavigator and Toaster to navigator, so trace a dependency by its type.
     */
    public static <S extends BaseMapState> void inject(AbstractMapFragment<S> fragment, AccountManager mapService) {
        fragment.mapService = mapService;
    }

    public static <S extends BaseMapState> void inject(AbstractMapFragment<S> fragment, DialogManager dialogManager) {
        fragment.dialogManager = dialogManager;
    }

    public static <S extends BaseMapState> void inject(AbstractMapFragment<S> fragment, ExperimentConfig mapStyle) {
        fragment.mapStyle = mapStyle;
    }

    public static <S extends BaseMapState> void inject(AbstractMapFragment<S> fragment, AppPreferences trackingService) {
        fragment.trackingService = trackingService;
    }

    public static <S extends BaseMapState> void inject(AbstractMapFragment<S> fragment, LocationTracker locationTracker) {
        fragment.locationTracker = locationTracker;
    }

    public static <S extends BaseMapState> void inject(AbstractMapFragment<S> fragment, MapController routeNavigator) {
        fragment.routeNavigator = routeNavigator;
    }

    public static <S extends BaseMapState> void inject(AbstractMapFragment<S> fragment, Toaster navigator) {
        fragment.navigator = navigator;
    }

    public static <S extends BaseMapState> void inject(AbstractMapFragment<S> fragment, LocationProgressService locationProgressService) {
        fragment.locationProgressService = locationProgressService;
    }
}
