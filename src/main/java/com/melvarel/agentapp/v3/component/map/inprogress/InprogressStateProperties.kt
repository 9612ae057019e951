/*
 * Defines hand-built property references to State fields. Each carries its property's name and JVM
 * getter signature, and a get that reads the field directly.
 */
package com.melvarel.agentapp.v3.component.map.inprogress

import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Shared references to the State properties that InprogressMapProperties hands to the map code.
 * Each signature must match its property's getter.
 */
internal object LocationProgressAccessor : PropertyReference1Impl(
    State::class.java,
    "locationProgress",
    "getLocationProgress()Lcom/melvarel/agentapp/v3/common/model/LocationProgress;",
    0
) {
    /**
     * Any receiver that is not a State throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as State).locationProgress
}

/**
 * Z is the JVM descriptor for a boolean return.
 */
internal object TrackingLocationEnabledProperty : PropertyReference1Impl(
    State::class.java,
    "trackingLocationEnabled",
    "getTrackingLocationEnabled()Z",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as State).trackingLocationEnabled
}

internal object SelectedTaskAccessor : PropertyReference1Impl(
    State::class.java,
    "selectedTask",
    "getSelectedTask()Lcom/melvarel/agentapp/v3/component/map/OrderTask;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as State).selectedTask
}

internal object OrdersAccessor : PropertyReference1Impl(
    State::class.java,
    "orders",
    "getOrders()Ljava/util/List;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as State).orders
}

/**
 * The $ in the signature is the JVM separator for the nested MapState class.
 */
internal object MapStateRefProperty : PropertyReference1Impl(
    State::class.java,
    "mapState",
    "getMapState()Lcom/melvarel/agentapp/v3/component/map/BaseMapState\$MapState;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as State).mapState
}
