/*
 * Pairs two optional activity stats results, the daily and previous charts, copied from one chart
 * response.
 */
package com.melvarel.agentapp.v3.component.management.statistics.daily2

import net.fenvinex.android.network.lastmile.common.model.AgentActivityStatsDto

data class Data(
    val dailyChart: AgentActivityStatsDto?,
    val previousChart: AgentActivityStatsDto?
)
