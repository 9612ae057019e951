/*
 * Exposes, through one shared instance, the three Kotlin property references that
 * MapStateProperties needs to read map state, orders and location progress out of the in-progress
 * State. The references are set once in the static initializer, and each getter only returns its
 * stored reference.
 */
package com.melvarel.agentapp.v3.component.map.inprogress;

import com.melvarel.agentapp.v3.common.model.LocationProgress;
import com.melvarel.agentapp.v3.component.map.BaseMapState;
import com.melvarel.agentapp.v3.component.map.MapStateProperties;

import java.util.List;

import kotlin.reflect.KProperty1;

import net.fenvinex.android.network.lastmile.common.model.OrderDto;

public final class InprogressMapProperties implements MapStateProperties<State> {
    /**
     * INSTANCE is created before the static block runs, so the constructor must not read the
     * property fields, which are still null at that point.
     */
    public static final InprogressMapProperties INSTANCE = new InprogressMapProperties();
    /**
     * Assigned once during class initialization; every getMapState call returns this same
     * reference.
     */
    private static final KProperty1<State, BaseMapState.MapState> mapStateProperty;
    private static final KProperty1<State, List<OrderDto>> ordersProperty;
    private static final KProperty1<State, LocationProgress> locationProgressProperty;

    @Override
    public KProperty1<State, BaseMapState.MapState> getMapState() {
        return mapStateProperty;
    }

    @Override
    public KProperty1<State, List<OrderDto>> getOrders() {
        return ordersProperty;
    }

    @Override
    public KProperty1<State, LocationProgress> getLocationProgress() {
        return locationProgressProperty;
    }

    static {
        // Each accessor is read when this class is first initialized, so the getters always hand
        // out the same objects.
        locationProgressProperty = LocationProgressAccessor.INSTANCE;
        KProperty1 trackingLocationEnabledProperty = (KProperty1)TrackingLocationEnabledProperty.INSTANCE;
        KProperty1 selectedProperty = (KProperty1)SelectedTaskAccessor.INSTANCE;
        ordersProperty = (KProperty1)OrdersAccessor.INSTANCE;
        mapStateProperty = (KProperty1)MapStateRefProperty.INSTANCE;
    }

    private InprogressMapProperties() {
    }
}
