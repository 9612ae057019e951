/*
 * Exposes, through one shared instance, the property references that MapStateProperties needs to
 * read map state, orders and location progress from the single-order State. Unlike the in-progress
 * variant, each reference comes from a Companion getter of a property class during static
 * initialization. After that, the getters only return the stored values.
 */
package com.melvarel.agentapp.v3.component.map.single;

import com.melvarel.agentapp.v3.common.model.LocationProgress;
import com.melvarel.agentapp.v3.component.map.BaseMapState;
import com.melvarel.agentapp.v3.component.map.MapStateProperties;

import java.util.List;

import kotlin.reflect.KProperty1;

import net.fenvinex.android.network.lastmile.common.model.OrderDto;

public final class SingleMapProperties implements MapStateProperties<State> {
    /**
     * INSTANCE is created before the static block runs, so the constructor must not read the
     * property fields, which are still null then.
     */
    public static final SingleMapProperties INSTANCE = new SingleMapProperties();
    /**
     * Assigned once during class initialization; getMapState returns this same reference on every
     * call.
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
        // Each Companion getter runs once, when this class is initialized; whatever it returns
        // stays in the field for as long as the class is loaded.
        locationProgressProperty = (KProperty1)LocationProgressProperty2.Companion.getLocationProgressProperty();
        KProperty1 trackingLocationEnabledProperty = (KProperty1)TrackingLocationEnabledProperty.Companion.getTrackingLocationEnabledProperty();

        mapStateProperty = (KProperty1)MapStateProperty2.Companion.getMapStateProperty();
        KProperty1 selectedProperty = (KProperty1)SelectedTaskProperty2.Companion.getSelectedTaskProperty();
        ordersProperty = (KProperty1)OrdersProperty2.Companion.getOrdersProperty();
    }

    private SingleMapProperties() {
    }
}
