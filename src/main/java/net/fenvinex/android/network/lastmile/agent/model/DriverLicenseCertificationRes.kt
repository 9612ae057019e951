/*
 * Moshi reads the JSON into Raw, where the agentDriverLicenseCertification key maps to
 * driverLicenseCertification, and Adapter.fromJson either throws the server error or wraps that
 * DTO.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ServerException
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class DriverLicenseCertificationRes(
    val driverLicenseCertification: AgentDriverLicenseCertificationDto?
) {

    data class Raw(
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "agentDriverLicenseCertification") val driverLicenseCertification: AgentDriverLicenseCertificationDto? = null
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): DriverLicenseCertificationRes = when {
            // A missing certification is passed on as null rather than rejected, so callers must
            // handle a result with no DTO.
            raw.success != true && raw.error != null -> throw ServerException(raw.error)
            else -> DriverLicenseCertificationRes(raw.driverLicenseCertification)
        }
    }
}
