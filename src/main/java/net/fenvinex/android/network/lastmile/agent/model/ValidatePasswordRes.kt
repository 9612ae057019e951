/*
 * Decodes a password-check reply through Moshi: the JSON first binds to Raw, then the @FromJson
 * adapter either builds the result from matched or throws ServerException carrying the reply's
 * error.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ServerException
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class ValidatePasswordRes(
    val matched: Boolean
) {
    data class Raw(
        @Json(name = "error")
        val error: ErrorDto? = null,
        @Json(name = "success")
        val success: Boolean? = null,
        @Json(name = "matched")
        val matched: Boolean? = null
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): ValidatePasswordRes {
            // A missing success flag is accepted as long as no error is given; matched is always required
            return if ((raw.success == true || raw.error == null) && raw.matched != null) {
                ValidatePasswordRes(
                    matched = raw.matched
                )
            } else {
                // Reached when matched is absent, or when an error is present and success is not
                // true; the error passed on may be null.
                throw ServerException(raw.error)
            }
        }
    }
}
