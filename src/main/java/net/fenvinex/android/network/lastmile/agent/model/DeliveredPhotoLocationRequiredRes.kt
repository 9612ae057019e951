/*
 * Moshi reads the JSON reply into Raw, and Adapter.fromJson turns it into a single
 * required-location flag or throws.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ServerException
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class DeliveredPhotoLocationRequiredRes(
        val requiredDeliveredLocation: Boolean
) {

    data class Raw(
            @Json(name = "requiredDeliveredLocation") val requiredDeliveredLocation: Boolean? = null,
            @Json(name = "error") val error: ErrorDto? = null,
            @Json(name = "success") val success: Boolean? = null
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): DeliveredPhotoLocationRequiredRes = when {
            // A ServerException is thrown only when success is not true and an error exists;
            // otherwise requireNotNull throws IllegalArgumentException if the flag is absent.
            raw.success != true && raw.error != null -> throw ServerException(raw.error)
            else -> DeliveredPhotoLocationRequiredRes(requireNotNull(raw.requiredDeliveredLocation))
        }
    }
}
