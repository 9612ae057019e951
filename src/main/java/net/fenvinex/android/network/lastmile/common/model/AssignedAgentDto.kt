package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable

/**
 * The agent an order is assigned to; compared with Account.agentId.
 */
data class AssignedAgentDto(
    val id: Long
) : Serializable
