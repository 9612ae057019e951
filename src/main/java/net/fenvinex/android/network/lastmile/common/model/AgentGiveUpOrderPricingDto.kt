package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable

/**
 * One tier of the give-up fee: from startTime (seconds since the order was assigned) until the
 * next tier starts, giving up costs giveUpFee. A zero fee is a free tier.
 */
data class AgentGiveUpOrderPricingDto(
    val startTime: Long,
    val giveUpFee: MoneyDto
) : Serializable
