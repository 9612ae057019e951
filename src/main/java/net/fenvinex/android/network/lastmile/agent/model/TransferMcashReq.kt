/*
 * A Moshi-mapped request body sending an amount and password for a partner; toPartnerId is its
 * only non-null field.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.MoneyDto

data class TransferMcashReq(
    @Json(name = "toPartnerId") val toPartnerId: Long,
    @Json(name = "amount") val amount: MoneyDto?,
    @Json(name = "password") val password: String?
)
