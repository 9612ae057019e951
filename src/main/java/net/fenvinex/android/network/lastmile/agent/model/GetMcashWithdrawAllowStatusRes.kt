package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.f_2
import g.i.a.g_2

import core.app.network.error.common.base.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto

data class GetMcashWithdrawAllowStatusRes(
    val status: McashWithdrawAllowStatusDto?
) {
    data class Raw(
        @g_2(name = "success") val success: Boolean? = null,
        @g_2(name = "error") val error: ErrorDto? = null,
        @g_2(name = "status") val status: McashWithdrawAllowStatusDto? = null
    )
    class Adapter {
        @f_2
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): GetMcashWithdrawAllowStatusRes {
            // && binds tighter than ||, so a missing status throws even when success is true, and
            // the error passed on may then be null. A returned status is never null.
            if (raw.success != true && raw.error != null || raw.status == null) throw ServerException(raw.error)
            return GetMcashWithdrawAllowStatusRes(raw.status)
        }
    }
}
