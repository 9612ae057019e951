/*
 * Turns a decoded order-region response into a result carrying the region, or throws. Moshi reads
 * Raw, taking the region from the orderRegionDto key, and Adapter.fromJson returns it only when
 * the call did not fail and a region is present.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.OrderRegionDto

@Deprecated("This data class is no longer used.\nhttps://issues.example/browse/ITSMCHG-2418")
data class GetOrderRegionRes(
    val orderRegion: OrderRegionDto?
) {
    data class Raw(
        @Json(name = "orderRegionDto") val orderRegion: OrderRegionDto?,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null
    )

    internal class Adapter {
        @FromJson
        fun fromJson(res: Raw) = res.run {
            if ((success == true || error == null) && orderRegion != null) {
                GetOrderRegionRes(orderRegion)
            } else {
                // Also reached when the region is missing even though success is true, and in that
                // case error may be null.
                throw ServerException(error)
            }
        }
    }
}
