package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.g_2

/**
 * Only orderId is required; approvalNo and notes may be null.
 */
data class CancelPaymentReq(
    @g_2(name = "orderId") val orderId: Long,
    @g_2(name = "approvalNo") val approvalNo: String?,
    @g_2(name = "notes") val notes: String?
)
