/*
 * Parses a password-change response into the returned user. Moshi builds Raw, whose fields all
 * default to null when absent, and Adapter.fromJson validates it.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.UserDto

data class ChangePasswordRes(
    val user: UserDto?
) {

    data class Raw(

        @param:Json(name = "error") val error: ErrorDto? = null,

        @param:Json(name = "success") val success: Boolean? = null,

        @param:Json(name = "user") val user: UserDto? = null
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): ChangePasswordRes {
            if (raw.success != true && raw.error != null) throw ServerException(raw.error)
            // Even a success response must carry user; without it this throws ServerException with
            // whatever error was sent.
            if (raw.user == null) throw ServerException(raw.error)
            return ChangePasswordRes(raw.user)
        }
    }
}
