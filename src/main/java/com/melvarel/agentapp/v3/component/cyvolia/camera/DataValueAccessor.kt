/*
 * Another KProperty1 reference to State's data, typed as nullable Data.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera

import kotlin.reflect.KProperty1

internal object DataValueAccessor {
    val instance: KProperty1<State, Data?> = State::data
}
