/*
 * Property reference object for State.agentStatus; get casts the receiver to State, so any other
 * receiver type fails the cast.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import kotlin.jvm.internal.PropertyReference1Impl

internal object AgentStatusAliasProperty : PropertyReference1Impl(State::class, "agentStatus", "getAgentStatus()Lnet/fenvinex/android/network/lastmile/common/model/AgentStatusDto;") {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).agentStatus
    }
}
