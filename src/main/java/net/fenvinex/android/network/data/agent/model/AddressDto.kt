/*
 * Moshi-mapped address record whose six fields are all nullable strings, so bunjiAddress,
 * roadAddress, userInputAddress or any region field may be absent.
 */
package net.fenvinex.android.network.data.agent.model

import com.squareup.moshi.Json

data class AddressDto(
    @Json(name = "bunjiAddress") val bunjiAddress: String?,
    @Json(name = "citydo") val citydo: String?,
    @Json(name = "gugun") val gugun: String?,
    @Json(name = "roadAddress") val roadAddress: String?,
    @Json(name = "zipCode") val zipCode: String?,
    @Json(name = "userInputAddress") val userInputAddress: String?
)
