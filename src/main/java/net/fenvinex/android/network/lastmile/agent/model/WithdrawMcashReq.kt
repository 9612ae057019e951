/*
 * Request body that pairs a money amount with a password; either field may be null.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.MoneyDto

data class WithdrawMcashReq(
    @Json(name = "amount")
    val amount: MoneyDto?,
    @Json(name = "password")
    val password: String?
)
