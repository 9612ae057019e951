/*
 * Decodes the certification-update response: Moshi parses the JSON into Raw, and Adapter's
 * @FromJson method, once registered with Moshi, returns the certId or throws ServerException.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class UpdateCertificationRes(
    val certId: String?
) {
    data class Raw(
        @Json(name = "error")
        val error: ErrorDto? = null,

        @Json(name = "success")
        val success: Boolean? = null,

        @Json(name = "certId")
        val certId: String? = null
    )

    class Adapter {
        // Unwraps the raw response; fails when the server reports an error or returns no certificate id.
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): UpdateCertificationRes {
            // Because && binds before ||, a missing certId throws even when success is true, and
            // that ServerException gets a null error. Success=false with no error but with a
            // certId still succeeds.
            if (raw.success != true && raw.error != null || raw.certId == null) {
                throw ServerException(raw.error)
            }

            return UpdateCertificationRes(
                raw.certId
            )
        }
    }
}
