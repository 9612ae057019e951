package com.melvarel.agentapp.v3.component.mcash.history

/**
 * The agent's mcash balance and the amount still pending, as loaded from getUser.
 */
data class McashData(
    val mcashAmount: Double,
    val pendingAmount: Double
)
