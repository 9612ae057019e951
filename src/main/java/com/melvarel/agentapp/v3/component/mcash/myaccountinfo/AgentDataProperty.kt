/*
 * Property reference to AgentStatusPoller.State.data, usable wherever a one-argument property
 * reference is expected.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo

import com.melvarel.agentapp.v3.common.service.AgentStatusPoller
import kotlin.jvm.internal.PropertyReference1Impl

internal object AgentDataProperty :
    PropertyReference1Impl(AgentStatusPoller.State::class.java, "data", "getData()Lcom/melvarel/agentapp/v3/common/service/AgentStatusPoller\$AgentData;", 0) {
    /**
     * Casts the receiver, so anything other than AgentStatusPoller.State throws
     * ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as AgentStatusPoller.State).data
}
