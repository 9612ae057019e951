/*
 * Singleton reference to State.mapState: get casts the receiver to State and reads mapState, while
 * the superclass gets the property name and getter signature.
 */
package com.melvarel.agentapp.v3.component.map.single

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class MapStateProperty2 private constructor() : PropertyReference1Impl(
    State::class.java,
    "mapState",
    "getMapState()Lcom/melvarel/agentapp/v3/component/map/BaseMapState\$MapState;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).mapState
    }

    companion object {
        val mapStateProperty: KProperty1<*, *> = MapStateProperty2()
    }
}
