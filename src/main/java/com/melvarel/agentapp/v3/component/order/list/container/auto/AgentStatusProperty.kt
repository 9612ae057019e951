/*
 * Read-only reference to State.agentStatus carrying its JVM getter signature; get returns the
 * agent status of a receiver cast to State.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import kotlin.jvm.internal.PropertyReference1Impl

internal object AgentStatusProperty : PropertyReference1Impl(State::class, "agentStatus", "getAgentStatus()Lnet/fenvinex/android/network/lastmile/common/model/AgentStatusDto;") {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).agentStatus
    }
}
