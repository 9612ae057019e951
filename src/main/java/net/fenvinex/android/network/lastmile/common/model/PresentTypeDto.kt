/*
 * Attendance judgement for a work day, in DailyWorkHistoryDto.presentType.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class PresentTypeDto {
    PRESENT,
    ABSENT,
    UNDETERMINED
}
