/*
 * Holds an order's filtering settings for Moshi JSON mapping: an enabled flag plus optional
 * partner and region filters.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Every field is nullable, so absent keys become null.
 */
data class OrderFilteringDto(
    @Json(name = "enabled")
    val enabled: Boolean?,
    @Json(name = "filterByPartnerDto")
    val filterByPartnerDto: FilterByPartnerDto?,
    @Json(name = "filterByRegionDto")
    val filterByRegionDto: FilterByRegionDto?
) : Serializable
