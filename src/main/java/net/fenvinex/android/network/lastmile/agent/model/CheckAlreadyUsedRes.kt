package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.f_2
import g.i.a.g_2

import app.core.data.remote.api.error.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class CheckAlreadyUsedRes(
    val alreadyUsed: Boolean
) {

    data class Raw(

        @param:g_2(name = "error") val error: ErrorDto? = null,

        @param:g_2(name = "success") val success: Boolean? = null,

        @param:g_2(name = "already-used") val alreadyUsed: Boolean? = null

    )

    class Adapter {
        @f_2
        fun fromJson(raw: Raw): CheckAlreadyUsedRes {
            if (raw.success != true && raw.error != null) throw ServerException(raw.error)
            // A missing already-used value makes requireNotNull throw IllegalArgumentException
            // rather than ServerException.
            return CheckAlreadyUsedRes(requireNotNull(raw.alreadyUsed))
        }
    }
}
