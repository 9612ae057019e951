/*
 * Holds an agent's personal insurance details as read from JSON by Moshi, including a nested
 * residence-status object; every field is nullable, so callers must handle absent values.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.StatusOfResidenceDto

data class InsurancePersonalResDto(
    @Json(name = "name") val name: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "identificationNumber") val identificationNumber: String?,
    @Json(name = "roadAddress") val roadAddress: String?,
    @Json(name = "detailAddress") val detailAddress: String?,
    @Json(name = "zipCode") val zipCode: String?,
    @Json(name = "nationality") val nationality: String?,
    @Json(name = "statusOfResidence") val statusOfResidence: StatusOfResidenceDto?
)
