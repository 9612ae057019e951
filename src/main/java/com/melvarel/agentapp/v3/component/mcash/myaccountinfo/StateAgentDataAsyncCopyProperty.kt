/*
 * Provides a reflective property reference to State.agentDataAsync; get casts the receiver to
 * State and returns that field.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo

import kotlin.jvm.internal.PropertyReference1Impl

internal object StateAgentDataAsyncCopyProperty : PropertyReference1Impl(State::class.java, "agentDataAsync", "getAgentDataAsync()Lcom/airbnb/mvrx/Async;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).agentDataAsync
    }
}
