/*
 * Singleton property reference to State.locationProgress: get casts the receiver to State and
 * returns that property, so any receiver that is not a State fails the cast.
 */
package com.melvarel.agentapp.v3.component.map.single

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class LocationProgressProperty2 private constructor() : PropertyReference1Impl(
    State::class.java,
    "locationProgress",
    "getLocationProgress()Lcom/melvarel/agentapp/v3/common/model/LocationProgress;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).locationProgress
    }

    companion object {
        val locationProgressProperty: KProperty1<*, *> = LocationProgressProperty2()
    }
}
