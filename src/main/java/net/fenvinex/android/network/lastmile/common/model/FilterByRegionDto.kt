/*
 * Moshi-mapped region filter settings: delay and blind switches plus an exposeIn integer, all
 * non-null.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

import java.io.Serializable

data class FilterByRegionDto(
    @Json(name = "delayEnabled") val delayEnabled: Boolean,
    @Json(name = "blindEnabled") val blindEnabled: Boolean,
    @Json(name = "exposeIn") val exposeIn: Int
) : Serializable
