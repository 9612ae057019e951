/*
 * Turns a decoded payment-history page into a result with no nullable fields, or throws. Moshi
 * fills Raw from JSON with every field optional, then Adapter.fromJson checks the success flag and
 * error object and either copies the page fields across or raises ServerException.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.PaymentHistoryDto

data class GetOrderPayHistoryRes(
    val history: List<PaymentHistoryDto>,
    val hasNext: Boolean,
    val hasPrevious: Boolean,
    val totalItems: Int,
    val totalPages: Int
) {
    data class Raw(
        @Json(name = "error") var error: ErrorDto? = null,
        @Json(name = "hasNext") var hasNext: Boolean? = null,
        @Json(name = "hasPrevious") var hasPrevious: Boolean? = null,
        @Json(name = "history") var history: List<PaymentHistoryDto>? = null,
        @Json(name = "success") var success: Boolean? = null,
        @Json(name = "totalItems") var totalItems: Int? = null,
        @Json(name = "totalPages") var totalPages: Int? = null
    )

    internal class Adapter {
        @FromJson
        fun fromJson(res: Raw) = res.run {
            // Passes when success is true or when no error object came back, so success false with
            // error null still builds a result; any missing page field then fails requireNotNull
            // with IllegalArgumentException.
            if (success == true || error == null) {
                GetOrderPayHistoryRes(
                    requireNotNull(history),
                    requireNotNull(hasNext),
                    requireNotNull(hasPrevious),
                    requireNotNull(totalItems),
                    requireNotNull(totalPages)
                )
            } else {
                // Reached only when success is not true and error is non-null.
                throw ServerException(error)
            }
        }
    }
}
