/*
 * Request body holding one optional order region id, written by Moshi under orderRegionId.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

@Deprecated("This data class is no longer used.\nhttps://issues.example/browse/ITSMCHG-2418")
data class GetOrderRegionReq(
    @Json(name = "orderRegionId") val orderRegionId: String?
)
