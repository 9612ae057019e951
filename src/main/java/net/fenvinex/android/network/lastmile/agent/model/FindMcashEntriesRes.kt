/*
 * Turns the JSON reply to an Mcash entry search into one page of entries with paging metadata.
 * Moshi first parses the body into Raw, whose fields are all nullable. The Adapter's @FromJson
 * method then checks for a reported server error and builds the non-null result.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.McashEntryDto

data class FindMcashEntriesRes(
    val entries: List<McashEntryDto>?,
    val hasNext: Boolean,
    val hasPrevious: Boolean,
    val totalItems: Long,
    val totalPages: Int
) {

    data class Raw(
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "entries") val entries: List<McashEntryDto>?,
        @Json(name = "totalPages") val totalPages: Int?,
        @Json(name = "totalItems") val totalItems: Long?,
        @Json(name = "hasNext") val hasNext: Boolean?,
        @Json(name = "hasPrevious") val hasPrevious: Boolean?
    )

    class Adapter {
        // A reported error is only raised when the call did not succeed; otherwise all fields are required.
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): FindMcashEntriesRes {
            // When success is null or false and an error is present (for example success=null),
            // the error is thrown. When success=true, any error is ignored.
            if (raw.success != true && raw.error != null) {
                throw ServerException(raw.error)
            }
            // requireNotNull throws IllegalArgumentException for any missing field, so a null
            // entries list fails here even though the result type allows null.
            return FindMcashEntriesRes(
                entries = requireNotNull(raw.entries),
                hasNext = requireNotNull(raw.hasNext),
                hasPrevious = requireNotNull(raw.hasPrevious),
                totalItems = requireNotNull(raw.totalItems),
                totalPages = requireNotNull(raw.totalPages)
            )
        }
    }
}
