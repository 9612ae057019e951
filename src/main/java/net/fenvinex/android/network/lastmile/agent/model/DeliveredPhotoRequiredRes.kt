/*
 * Decodes the reply saying whether a delivered photo upload is required, via Raw and the Moshi
 * adapter below.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ServerException
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class DeliveredPhotoRequiredRes(
        val requiredDeliveredPhotoUpload: Boolean
) {

    data class Raw(
            @Json(name = "requiredDeliveredPhotoUpload") val requiredDeliveredPhotoUpload: Boolean? = null,
            @Json(name = "error") val error: ErrorDto? = null,
            @Json(name = "success") val success: Boolean? = null
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): DeliveredPhotoRequiredRes = when {
            // The error is thrown only when success is not true; for example, success null, error
            // null and a true flag give a result of true, while a missing flag makes
            // requireNotNull throw.
            raw.success != true && raw.error != null -> throw ServerException(raw.error)
            else -> DeliveredPhotoRequiredRes(requireNotNull(raw.requiredDeliveredPhotoUpload))
        }
    }
}
