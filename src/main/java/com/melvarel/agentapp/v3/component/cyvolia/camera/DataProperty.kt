/*
 * Holds a KProperty1 reference to State's data for property-based access.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera

import kotlin.reflect.KProperty1

internal object DataProperty {
    val instance: KProperty1<State, Data?> = State::data
}
