package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.AgentActivityStatsIntervalTypeDto
import java.util.Date

/**
 * 실적(기간 선택시)
 */
data class FindIntervalActivityChartReq(
    @Json(name = "intervalType")
    val intervalType: AgentActivityStatsIntervalTypeDto?,
    @Json(name = "intervalFrom")
    val intervalFrom: Date?,
    @Json(name = "intervalTo")
    val intervalTo: Date?
)
