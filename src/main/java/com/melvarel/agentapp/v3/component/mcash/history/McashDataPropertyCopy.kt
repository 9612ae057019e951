/*
 * Reads the mcashData field of a history State, as McashDataProperty does.
 */
package com.melvarel.agentapp.v3.component.mcash.history

internal object McashDataPropertyCopy {
    fun get(state: State) = state.mcashData
}
