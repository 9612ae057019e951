package net.fenvinex.android.network.lastmile.common.model

import g.i.a.g_2

import java.io.Serializable
import java.util.Date

/**
 * Only onDuty is non-null; the date and both interval lists may be null.
 */
data class DailyWorkScheduleDto(
    @g_2(name = "scheduledAt") val scheduledAt: Date?,
    @g_2(name = "onDuty") val onDuty: Boolean,
    @g_2(name = "originalIntervals") val originalIntervals: List<AgentWorkScheduleIntervalDto>?,
    @g_2(name = "finalIntervals") val finalIntervals: List<AgentWorkScheduleIntervalDto>?
) : Serializable
