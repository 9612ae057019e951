/*
 * Turns a server reply into a paged list of mcash adjustment schedulers. Moshi reads the JSON into
 * the all-nullable Raw, then Adapter either throws ServerException for a reported failure or
 * builds the non-null result.
 */
package net.fenvinex.android.network.lastmile.agent.model

import net.fenvinex.android.network.lastmile.common.model.ServerException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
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
     * Every field is nullable, so a missing key does not fail parsing before Adapter checks the
     * error.
     */
    data class Raw(
        @Json(name = "error")
        val error: ErrorDto? = null,
        @Json(name = "success")
        val success: Boolean? = null,
        @Json(name = "adjustmentSchedulers")
        val adjustmentSchedulers: List<McashSchedulerDto>?,
        @Json(name = "totalPages")
        val totalPages: Int?,
        @Json(name = "totalSchedulerCount")
        val totalSchedulerCount: Long?,
        @Json(name = "hasNext")
        val hasNext: Boolean?,
        @Json(name = "hasPrevious")
        val hasPrevious: Boolean?
    )

    class Adapter {
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): FindMcashAdjustmentSchedulersRes {
            // Throws only when success is not true and error is present; success null or false
            // without error falls through to the field checks.
            if (raw.success != true && raw.error != null) {
                throw ServerException(raw.error)
            }

            // Any required field that is null throws IllegalArgumentException, so a reply with
            // neither data nor error fails here.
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
