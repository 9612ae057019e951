package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable
import java.util.Date

/**
 * One on-duty period; endedAt is null while the agent is still on duty.
 */
data class WorkHourDto(
    val startedAt: Date,
    val endedAt: Date?
) : Serializable
