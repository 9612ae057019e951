/*
 * Extension getter returning the history State's entryAsync field; call it within the object's
 * scope.
 */
package com.melvarel.agentapp.v3.component.mcash.history

internal object EntryAsyncProperty2 {
    fun State.get() = this.entryAsync
}
