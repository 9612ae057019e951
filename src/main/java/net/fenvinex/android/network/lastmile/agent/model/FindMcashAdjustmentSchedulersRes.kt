package net.fenvinex.android.network.lastmile.agent.model

import app.base.core.network.error.exception.ServerException
import g.i.a.f_2
import g.i.a.g_2
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.McashSchedulerDto

data class FindMcashAdjustmentSchedulersRes (
    val adjustmentSchedulers: List<McashSchedulerDto>?,
    val hasNext: Boolean,
    val hasPrevious: Boolean,
    val totalSchedulerCount: Long,
    val totalPages: Int
) {
    /**
     * Every field is nullable so an error body can be read before the checks below.
     */
    data class Raw(
        @g_2(name = "error")
        val error: ErrorDto? = null,
        @g_2(name = "success")
        val success: Boolean? = null,
        @g_2(name = "adjustmentSchedulers")
        val adjustmentSchedulers: List<McashSchedulerDto>?,
        @g_2(name = "totalPages")
        val totalPages: Int?,
        @g_2(name = "totalSchedulerCount")
        val totalSchedulerCount: Long?,
        @g_2(name = "hasNext")
        val hasNext: Boolean?,
        @g_2(name = "hasPrevious")
        val hasPrevious: Boolean?
    )

    class Adapter {
        @f_2
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): FindMcashAdjustmentSchedulersRes {
            // A body whose success is not true but has no error skips this throw. It then fails
            // below with IllegalArgumentException on the first missing field.
            if (raw.success != true && raw.error != null) {
                throw ServerException(raw.error)
            }

            // The checks run in argument order. adjustmentSchedulers is declared nullable but can
            // never be null here.
            return FindMcashAdjustmentSchedulersRes(
                adjustmentSchedulers = raw.adjustmentSchedulers ?: throw IllegalArgumentException("Required value was null."),
                hasNext = raw.hasNext ?: throw IllegalArgumentException("Required value was null."),
                hasPrevious = raw.hasPrevious ?: throw IllegalArgumentException("Required value was null."),
                totalSchedulerCount = raw.totalSchedulerCount ?: throw IllegalArgumentException("Required value was null."),
                totalPages = raw.totalPages ?: throw IllegalArgumentException("Required value was null.")
            )
        }
    }
}
