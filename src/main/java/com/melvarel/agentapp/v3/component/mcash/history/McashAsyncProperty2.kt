/*
 * Extension getter returning the history State's mcashAsync field; call it within the object's
 * scope.
 */
package com.melvarel.agentapp.v3.component.mcash.history

internal object McashAsyncProperty2 {
    fun State.get() = this.mcashAsync
}
