/*
 * Adapter turns the parsed envelope Raw into this class, so callers get either the remaining
 * agreements or a ServerException.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.FromJson

/**
 * The agreements still to be signed; an empty list lets the agent into the main features.
 */
data class GetLoginAgreementsRes(
    val agreements: List<AgreementDto>
) {
    data class Raw(
        val success: Boolean? = null,
        val error: ErrorDto? = null,
        val agreements: List<AgreementDto>? = null
    )

    class Adapter {
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): GetLoginAgreementsRes {
            // When success is false or null but there is no error body, control falls through to
            // the list check below.
            if (raw.success != true && raw.error != null) {
                throw ServerException(raw.error)
            }
            return GetLoginAgreementsRes(requireNotNull(raw.agreements))
        }
    }
}
