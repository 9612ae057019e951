/*
 * Adapter's fromJson turns the parsed Raw, whose fee comes from the mcashWithdrawalFee key, into a
 * GetMcashWithdrawalFeeRes or throws ServerException.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.MoneyDto

data class GetMcashWithdrawalFeeRes(
    val fee: MoneyDto?
) {

    data class Raw(
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "mcashWithdrawalFee") val fee: MoneyDto? = null,
        @Json(name = "error") val error: ErrorDto? = null
    )
    class Adapter {
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): GetMcashWithdrawalFeeRes {
            // A missing fee always throws; a false success with an error throws, while a false
            // success with no error but a fee returns normally.
            if (raw.success != true && raw.error != null || raw.fee == null) throw ServerException(raw.error)
            return GetMcashWithdrawalFeeRes(raw.fee)
        }
    }

}
