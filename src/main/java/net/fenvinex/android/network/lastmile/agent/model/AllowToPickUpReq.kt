package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.g_2

/**
 * orderId is non-null, so every request carries an order.
 */
data class AllowToPickUpReq(
    @g_2(name = "orderId") val orderId: Long
)
