package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.f_2
import g.i.a.g_2

import core.app.network.error.common.base.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.MoneyDto

data class GetMcashWithdrawalFeeRes(
    val fee: MoneyDto?
) {

    data class Raw(
        @g_2(name = "success") val success: Boolean? = null,
        @g_2(name = "mcashWithdrawalFee") val fee: MoneyDto? = null,
        @g_2(name = "error") val error: ErrorDto? = null
    )
    class Adapter {
        @f_2
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): GetMcashWithdrawalFeeRes {
            // Same precedence as above: a null fee always throws, whatever success says, so a
            // returned fee is never null.
            if (raw.success != true && raw.error != null || raw.fee == null) throw ServerException(raw.error)
            return GetMcashWithdrawalFeeRes(raw.fee)
        }
    }

}
