/*
 * Property reference to State.agentDataAsync whose get casts its receiver to State, so any other
 * receiver throws ClassCastException.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo

import kotlin.jvm.internal.PropertyReference1Impl

internal object StateAgentDataAsyncProperty : PropertyReference1Impl(
    State::class.java,
    "agentDataAsync",
    "getAgentDataAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as State).agentDataAsync
}
