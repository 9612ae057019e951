/*
 * Turns the server's JSON envelope into a FindActiveYmdsRes: Moshi first parses the Raw shape,
 * then Adapter.fromJson either unwraps the list or throws ServerException.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ServerException
import net.fenvinex.android.network.lastmile.common.model.ActiveYmdDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class FindActiveYmdsRes(
    val activeYmds: List<ActiveYmdDto>?
) {
    data class Raw(
        @Json(name = "activeYmds") val activeYmds: List<ActiveYmdDto>?,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null
    )

    @Suppress("unused")
    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): FindActiveYmdsRes {
            return when {
                // This counts as success when success is true or no error is present. So
                // success=false with no error still passes, and a missing activeYmds then makes
                // requireNotNull throw IllegalArgumentException.
                raw.success == true || raw.error == null -> FindActiveYmdsRes(
                    activeYmds = requireNotNull(raw.activeYmds)
                )
                else -> throw ServerException(raw.error)
            }
        }
    }
}
