/*
 * Holds one address search result decoded from JSON by Moshi, mapping the JSON keys onto property
 * names; SearchAddressViewModel.parseAddress reads these fields to build an AddressDto.
 */
package com.melvarel.agentapp.v3.component.searchaddress

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Every field defaults to an empty string, so a key missing from the JSON leaves it empty, and the
 * parser treats empty as absent.
 */
data class DaumAddress(
    @Json(name = "sido") val siDo: String = "",
    @Json(name = "sigungu") val siGunGu: String = "",
    @Json(name = "bname") val dongRi: String = "",
    @Json(name = "bname1") val eupMyun: String = "",
    @Json(name = "jibunAddress") val bunjiAddress: String = "",
    @Json(name = "autoJibunAddress") val autoBunjiAddress: String = "",
    @Json(name = "roadname") val roadName: String = "",
    @Json(name = "roadAddress") val roadAddress: String = "",
    @Json(name = "autoRoadAddress") val autoRoadAddress: String = "",
    @Json(name = "zonecode") val postcode: String = ""
) : Serializable
