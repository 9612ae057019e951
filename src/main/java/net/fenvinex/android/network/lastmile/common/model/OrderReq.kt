/*
 * Request body that sends one non-null order id as "orderId".
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

data class OrderReq(
    @Json(name = "orderId")
    val orderId: Long
)
