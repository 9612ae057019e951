/*
 * Request body for one page of an order's pay history, where page and size select the slice.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class GetOrderPayHistoryReq(
    @Json(name = "orderId")
    val orderId: Long,
    @Json(name = "page")
    val page: Int,
    @Json(name = "size")
    val size: Int,
)
