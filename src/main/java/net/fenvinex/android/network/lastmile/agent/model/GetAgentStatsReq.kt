/*
 * Request with an optional date range; either bound may be null.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json
import java.util.Date

data class GetAgentStatsReq(
    @Json(name = "startDate") val startDate: Date?,
    @Json(name = "endDate") val endDate: Date?
)
