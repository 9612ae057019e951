/*
 * Supplies Kotlin property references that read the map state, the order list and the location
 * progress from a state of type S. Code given an implementation can read these three values from
 * any BaseMapState subclass without knowing its concrete class.
 */
package com.melvarel.agentapp.v3.component.map;

import com.melvarel.agentapp.v3.common.model.LocationProgress;

import java.util.List;

import kotlin.reflect.KProperty1;

import net.fenvinex.android.network.lastmile.common.model.OrderDto;

public interface MapStateProperties<S extends BaseMapState> {
    KProperty1<S, BaseMapState.MapState> getMapState();
    KProperty1<S, List<OrderDto>> getOrders();
    KProperty1<S, LocationProgress> getLocationProgress();
}
