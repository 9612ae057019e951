/*
 * Request payload of identity, address, nationality and residence details for insurance; every
 * field is nullable, so any of them may be null.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class InsurancePersonalReqDto(
    @Json(name = "personalIdentifiableInfo") val personalIdentifiableInfo: String?,
    @Json(name = "roadAddress") val roadAddress: String?,
    @Json(name = "detailAddress") val detailAddress: String?,
    @Json(name = "zipCode") val zipCode: String?,
    @Json(name = "nationality") val nationality: String?,
    @Json(name = "statusOfResidence") val statusOfResidence: String?
)
