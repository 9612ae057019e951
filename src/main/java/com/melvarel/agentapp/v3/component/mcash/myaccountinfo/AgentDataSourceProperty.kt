package com.melvarel.agentapp.v3.component.mcash.myaccountinfo

import com.melvarel.agentapp.v3.common.service.AgentManager
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Same data property as AgentDataProperty; get casts the receiver to AgentStatusPoller first.
 */
internal object AgentDataSourceProperty : PropertyReference1Impl(
    AgentManager.AgentStatusPoller::class.java,
    "data",
    "getData()Lcom/melvarel/agentapp/v3/common/service/AgentManager\$AgentData;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as AgentManager.AgentStatusPoller).data
}
