/*
 * Identifies an order's region by external id, display code and name, all nullable, for Moshi
 * mapping.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class OrderRegionDto(
    @Json(name = "externalId")
    val externalId: String?,
    @Json(name = "displayCode")
    val displayCode: String?,
    @Json(name = "name")
    val name: String?
) : Serializable
