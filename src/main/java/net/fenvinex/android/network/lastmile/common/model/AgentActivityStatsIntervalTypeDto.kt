/*
 * The length of the interval an AgentActivityStatsDto covers: a day, a week or a month.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class AgentActivityStatsIntervalTypeDto {
    DAILY,
    WEEKLY,
    MONTHLY
}
