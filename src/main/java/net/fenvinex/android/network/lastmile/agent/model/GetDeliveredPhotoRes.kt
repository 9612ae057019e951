/*
 * Converts a decoded delivered-photo envelope into its photo URL, or throws ServerException
 * carrying the server error.
 */
package net.fenvinex.android.network.lastmile.agent.model

import net.fenvinex.android.network.lastmile.common.model.ServerException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class GetDeliveredPhotoRes(val photoUrl: String?) {
    data class Raw(
        @Json(name = "photoUrl") val photoUrl: String? = null,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): GetDeliveredPhotoRes {
            // A missing photoUrl still succeeds and yields null; this throws only when success
            // isn't true and an error is present.
            if (raw.success == true || raw.error == null) {
                return GetDeliveredPhotoRes(raw.photoUrl)
            }
            throw ServerException(raw.error)
        }
    }
}
