/*
 * Reduces a check response to one non-null alreadyUsed flag, read from the hyphenated key
 * already-used through Raw and Adapter.fromJson.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class CheckAlreadyUsedRes(
    val alreadyUsed: Boolean
) {

    data class Raw(

        @param:Json(name = "error") val error: ErrorDto? = null,

        @param:Json(name = "success") val success: Boolean? = null,

        @param:Json(name = "already-used") val alreadyUsed: Boolean? = null

    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): CheckAlreadyUsedRes {
            if (raw.success != true && raw.error != null) throw ServerException(raw.error)
            // requireNotNull throws IllegalArgumentException when already-used is missing,
            // including when success is false but no error came.
            return CheckAlreadyUsedRes(requireNotNull(raw.alreadyUsed))
        }
    }
}
