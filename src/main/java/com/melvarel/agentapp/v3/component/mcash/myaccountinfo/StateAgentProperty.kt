/*
 * Reflective property reference for State.agent, declared as an AgentDto getter; get casts the
 * receiver to State and reads it.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo

import kotlin.jvm.internal.PropertyReference1Impl

internal object StateAgentProperty : PropertyReference1Impl(
    State::class.java,
    "agent",
    "getAgent()Lnet/fenvinex/android/network/lastmile/common/model/AgentDto;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as State).agent
}
