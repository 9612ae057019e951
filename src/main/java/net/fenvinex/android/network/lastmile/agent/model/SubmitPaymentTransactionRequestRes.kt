/*
 * Moshi first reads the response into Raw. The Adapter's @FromJson method then either wraps the
 * non-null request number or throws ServerException carrying raw.error, which may be null.
 */
package net.fenvinex.android.network.lastmile.agent.model

import net.fenvinex.android.network.lastmile.common.model.ServerException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

class SubmitPaymentTransactionRequestRes(val requestNo: String) {
    data class Raw(
        @Json(name = "success")
        val success: Boolean? = null,
        @Json(name = "requestNo")
        val requestNo: String? = null,
        @Json(name = "error")
        val error: ErrorDto? = null
    )

    class Adapter {
        // Fails when the server reports an error without success, or when no request number came back.
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): SubmitPaymentTransactionRequestRes {
            // && binds before ||. So success=false with error=null and requestNo="R1" still
            // returns, while a missing requestNo throws even when success is true.
            if (raw.success != true && raw.error != null || raw.requestNo == null) {
                throw ServerException(raw.error)
            }
            return SubmitPaymentTransactionRequestRes(raw.requestNo)
        }
    }
}
