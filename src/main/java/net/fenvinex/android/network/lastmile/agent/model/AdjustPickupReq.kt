package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.g_2

/**
 * Fields are mutable vars, and minutes is not range-checked here, so zero or negative values pass
 * through.
 */
data class AdjustPickupReq(
    @g_2(name = "orderId") var orderId: Long,
    @g_2(name = "minutes") var minutes: Int,
)
