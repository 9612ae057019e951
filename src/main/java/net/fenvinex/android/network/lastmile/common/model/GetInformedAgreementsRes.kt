/*
 * Moshi reads the response envelope into Raw, and Adapter's @FromJson turns it into the plain
 * agreement list or throws ServerException.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.FromJson

data class GetInformedAgreementsRes(
    val agreements: List<InformedAgreementDto>
) {
    data class Raw(
        val success: Boolean? = null,
        val error: ErrorDto? = null,
        val agreements: List<InformedAgreementDto>? = null
    )

    class Adapter {
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): GetInformedAgreementsRes {
            // Throws only when success isn't true and an error is present.
            if (raw.success != true && raw.error != null) {
                throw ServerException(raw.error)
            }
            // A missing list throws IllegalArgumentException here instead.
            return GetInformedAgreementsRes(requireNotNull(raw.agreements))
        }
    }
}
