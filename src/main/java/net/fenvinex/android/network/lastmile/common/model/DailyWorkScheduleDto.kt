/*
 * Maps a schedule record from JSON through Moshi key names: a nullable date, an on-duty flag, and
 * two nullable lists of interval entries.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

import java.io.Serializable
import java.util.Date

data class DailyWorkScheduleDto(
    @Json(name = "scheduledAt") val scheduledAt: Date?,
    @Json(name = "onDuty") val onDuty: Boolean,
    @Json(name = "originalIntervals") val originalIntervals: List<AgentWorkScheduleIntervalDto>?,
    @Json(name = "finalIntervals") val finalIntervals: List<AgentWorkScheduleIntervalDto>?
) : Serializable
