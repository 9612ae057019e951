/*
 * Request body carrying an optional requestedAt timestamp for the daily activity chart.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json
import java.util.Date

data class FindDailyActivityChartReq(
    @Json(name = "requestedAt")
    val requestedAt: Date?,
)
