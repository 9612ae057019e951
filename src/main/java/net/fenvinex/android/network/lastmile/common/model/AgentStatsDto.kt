package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable

/**
 * The agent's accounting totals between the requested start and end dates.
 */
data class AgentStatsDto(
    val completedOrderCount: Int,
    val totalProfit: MoneyDto,
    val totalWithholdingTax: MoneyDto,
    val totalPostAdjustmentAmount: MoneyDto
) : Serializable
