/*
 * Turns a decoded promotions envelope into a promotion list or a ServerException; Moshi reads the
 * JSON into Raw, then the adapter's fromJson picks the outcome.
 */
package net.fenvinex.android.network.lastmile.agent.model

import net.fenvinex.android.network.lastmile.common.model.ServerException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class FindPromotionsRes(
    val promotions: List<PromotionDto>
) {
    data class Raw(
        @Json(name = "error") var error: ErrorDto? = null,
        @Json(name = "success") var success: Boolean? = null,
        @Json(name = "promotions") val promotions: List<PromotionDto>? = null
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): FindPromotionsRes {
            // Success wins even with an error present, and a false success with no error still
            // counts as success; a missing promotions list then fails requireNotNull.
            if (raw.success == true || raw.error == null) {
                return FindPromotionsRes(promotions = requireNotNull(raw.promotions))
            }
            throw ServerException(raw.error)
        }
    }
}
