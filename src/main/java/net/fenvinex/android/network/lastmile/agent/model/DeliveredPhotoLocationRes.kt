/*
 * Moshi parses the reply into Raw, and Adapter.fromJson either throws the server error or copies
 * the photo URL, location and location message into DeliveredPhotoLocationRes.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ServerException
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class DeliveredPhotoLocationRes(
        val photoUrl: String?,
        val location: String?,
        val locationMessage: String?
) {

    data class Raw(
            @Json(name = "photoUrl") val photoUrl: String? = null,
            @Json(name = "location") val location: String? = null,
            @Json(name = "locationMessage") val locationMessage: String? = null,
            @Json(name = "error") val error: ErrorDto? = null,
            @Json(name = "success") val success: Boolean? = null
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): DeliveredPhotoLocationRes = when {
            // Unlike the flag replies, nothing here is required: a reply with no error, or with
            // success true, yields a result whose three fields may all be null.
            raw.success != true && raw.error != null -> throw ServerException(raw.error)
            else -> DeliveredPhotoLocationRes(raw.photoUrl, raw.location, raw.locationMessage)
        }
    }
}
