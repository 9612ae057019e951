/*
 * Moshi-mapped filter setting: an optional order filter option and a non-null minimum order count.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

import java.io.Serializable

data class FilterByPartnerDto(
    @Json(name = "filterOption") val filterOption: OrderFilterOptionDto?,
    @Json(name = "minOrdersToPresent") val minOrdersToPresent: Int
) : Serializable
