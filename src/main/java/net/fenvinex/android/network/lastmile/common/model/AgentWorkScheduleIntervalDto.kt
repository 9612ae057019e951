package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable
import java.util.Date

/**
 * One scheduled working interval; it may end on the next day.
 */
data class AgentWorkScheduleIntervalDto(
    val scheduledFrom: Date,
    val scheduledTo: Date
) : Serializable
