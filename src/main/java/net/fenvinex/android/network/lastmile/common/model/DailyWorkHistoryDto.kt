package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable
import java.util.Date

/**
 * What the agent actually worked on workDate; presentType is null while not yet judged.
 */
data class DailyWorkHistoryDto(
    val workDate: Date,
    val presentType: PresentTypeDto?,
    val workHours: List<WorkHourDto>?
) : Serializable
