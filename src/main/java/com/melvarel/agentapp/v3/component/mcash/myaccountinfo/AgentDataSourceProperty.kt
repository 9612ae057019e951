/*
 * A second property reference to AgentStatusPoller.State.data, with the same name and getter
 * signature as AgentDataProperty.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo

import com.melvarel.agentapp.v3.common.service.AgentStatusPoller
import kotlin.jvm.internal.PropertyReference1Impl

internal object AgentDataSourceProperty : PropertyReference1Impl(
    AgentStatusPoller.State::class.java,
    "data",
    "getData()Lcom/melvarel/agentapp/v3/common/service/AgentStatusPoller\$AgentData;",
    0
) {
    /**
     * Casts the receiver, so a non-State receiver throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as AgentStatusPoller.State).data
}
