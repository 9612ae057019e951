/*
 * Moshi-mapped partner reference: a required numeric id and an optional name.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

import java.io.Serializable

data class FriendsPartnerDto(
    @Json(name = "partnerId") val partnerId: Long,
    @Json(name = "partnerName") val partnerName: String?
) : Serializable
