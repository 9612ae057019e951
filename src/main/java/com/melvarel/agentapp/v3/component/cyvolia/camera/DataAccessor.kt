/*
 * Exposes State's data property as a reusable KProperty1 reference.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera

import kotlin.reflect.KProperty1

internal object DataAccessor {
    val instance: KProperty1<State, Data?> = State::data
}
