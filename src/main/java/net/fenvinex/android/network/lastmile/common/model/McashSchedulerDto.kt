package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable
import java.util.Date

/**
 * A scheduled mcash adjustment paid in installmentCount parts. weeklyInterval holds weekday
 * numbers, monthlyInterval days of the month ("L" = last day), both comma separated.
 */
data class McashSchedulerDto(
    val id: Long,
    val name: String,
    val correspondingName: String?,
    val mainCategory: McashMainCategoryDto,
    val adjustmentType: McashAdjustmentTypeDto,
    val schedulerStatus: McashSchedulerStatusDto,
    val totalAdjustmentAmount: MoneyDto,
    val remainingAdjustmentAmount: MoneyDto,
    val installmentCount: Int,
    val executionCount: Int,
    val pendingCount: Int,
    val weeklyInterval: String?,
    val monthlyInterval: String?,
    val firstExecutionDate: Date?,
    val lastExecutionDate: Date?,
    val nextExecutionDate: Date?
) : Serializable
