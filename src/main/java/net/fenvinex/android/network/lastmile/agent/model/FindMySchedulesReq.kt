/*
 * Carries the optional date range for a schedules request, serialized by Moshi.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

import java.util.Date

data class FindMySchedulesReq(
    @Json(name = "dateFrom") val dateFrom: Date?,
    @Json(name = "dateTo") val dateTo: Date?
)
