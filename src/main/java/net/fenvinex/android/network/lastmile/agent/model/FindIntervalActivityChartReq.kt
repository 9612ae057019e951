package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.g_2
import net.fenvinex.android.network.lastmile.common.model.AgentActivityStatsIntervalTypeDto
import java.util.Date

/**
 * 실적(기간 선택시)
 */
data class FindIntervalActivityChartReq(
    @g_2(name = "intervalType")
    val intervalType: AgentActivityStatsIntervalTypeDto?,
    @g_2(name = "intervalFrom")
    val intervalFrom: Date?,
    @g_2(name = "intervalTo")
    val intervalTo: Date?
)
