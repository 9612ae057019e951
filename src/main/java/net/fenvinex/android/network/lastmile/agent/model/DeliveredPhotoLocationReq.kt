/*
 * Request body carrying a delivery photo URL together with a location and a location message, each
 * of which may be null.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class DeliveredPhotoLocationReq(
        @Json(name = "photoUrl") val photoUrl: String?,
        @Json(name = "location") val location: String?,
        @Json(name = "locationMessage") val locationMessage: String?
)
