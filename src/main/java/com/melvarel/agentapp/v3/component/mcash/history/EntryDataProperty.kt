/*
 * Reads the entryData field from a history State passed in.
 */
package com.melvarel.agentapp.v3.component.mcash.history

internal object EntryDataProperty {
    fun get(state: State) = state.entryData
}
