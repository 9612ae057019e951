/*
 * Singleton reference to the boolean State.trackingLocationEnabled, whose getter signature ends in
 * Z; get casts the receiver to State and returns the value boxed as Any.
 */
package com.melvarel.agentapp.v3.component.map.single

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class TrackingLocationEnabledProperty private constructor() : PropertyReference1Impl(
    State::class.java,
    "trackingLocationEnabled",
    "getTrackingLocationEnabled()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).trackingLocationEnabled
    }

    companion object {
        val trackingLocationEnabledProperty: KProperty1<*, *> = TrackingLocationEnabledProperty()
    }
}
