/*
 * Moshi reads the JSON into Raw, and Adapter's fromJson unwraps it into a
 * GetMcashWithdrawAllowStatusRes, so callers get either a non-null status or a ServerException.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto

data class GetMcashWithdrawAllowStatusRes(
    val status: McashWithdrawAllowStatusDto?
) {
    data class Raw(
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "status") val status: McashWithdrawAllowStatusDto? = null
    )
    class Adapter {
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): GetMcashWithdrawAllowStatusRes {
            // Because && binds tighter than ||, a null status throws even when success is true,
            // and the error passed to ServerException may then be null.
            if (raw.success != true && raw.error != null || raw.status == null) throw ServerException(raw.error)
            return GetMcashWithdrawAllowStatusRes(raw.status)
        }
    }
}
