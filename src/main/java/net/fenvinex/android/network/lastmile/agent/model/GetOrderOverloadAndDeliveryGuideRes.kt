/*
 * Maps the overload and delivery guide response through Raw and the Adapter's fromJson, throwing
 * ServerException when success is not true and an error is present. The JSON key is the plural
 * overloadAndDeliveryGuides, read into a singular field. Nothing is required, so a missing guide
 * simply becomes null.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ServerException
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class GetOrderOverloadAndDeliveryGuideRes(
    val overloadAndDeliveryGuide: String?,
) {
    data class Raw(
        @Json(name = "overloadAndDeliveryGuides")
        val overloadAndDeliveryGuides: String?,
        @Json(name = "error")
        val error: ErrorDto? = null,
        @Json(name = "success")
        val success: Boolean? = null,
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): GetOrderOverloadAndDeliveryGuideRes {
            if (raw.success != true && raw.error != null) {
                throw ServerException(raw.error)
            }
            return GetOrderOverloadAndDeliveryGuideRes(
                raw.overloadAndDeliveryGuides
            )
        }
    }
}
