/*
 * A Moshi-mapped request body with callee and caller numbers, an order id, a title and text, all
 * nullable and defaulting to null.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class TphoneReq(
    @Json(name = "calleeMdn") val calleeMdn: String? = null,
    @Json(name = "callerMdn") val callerMdn: String? = null,
    @Json(name = "orderId") val orderId: Long? = null,
    @Json(name = "text") val text: String? = null,
    @Json(name = "title") val title: String? = null
)
