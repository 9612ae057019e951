/*
 * Reads the mcashData field from a history State passed in.
 */
package com.melvarel.agentapp.v3.component.mcash.history

internal object McashDataProperty {
    fun get(state: State) = state.mcashData
}
