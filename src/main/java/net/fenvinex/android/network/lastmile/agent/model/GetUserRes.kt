/*
 * Converts a JSON reply into a GetUserRes: Moshi first fills Raw, then Adapter.fromJson checks it
 * and either builds the result or throws ServerException.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.AgentDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.MoneyDto

data class GetUserRes(
    val agent: AgentDto?,
    val dailyCompletedOrdersCount: Int,
    val tPhoneTermsAcceptance: Boolean,
    val pendingMoney: MoneyDto?
) {
    /**
     * Every field is optional, so a reply missing keys still parses and Adapter does all checking;
     * the terms flag comes from the key isTPhonTermsAcceptance.
     */
    data class Raw(
        @Json(name = "agent") val agent: AgentDto? = null,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "dailyCompletedOrdersCount") val dailyCompletedOrdersCount: Int? = null,
        @Json(name = "isTPhonTermsAcceptance") val tPhoneTermsAcceptance: Boolean? = null,
        @Json(name = "pendingMoney") val pendingMoney: MoneyDto? = null
    )

    class Adapter {
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): GetUserRes {
            // A reply passes when success is true or no error arrived, e.g. success=false with no
            // error object still passes.
            if (raw.success == true || raw.error == null) {
                if (raw.agent != null && raw.dailyCompletedOrdersCount != null && raw.pendingMoney != null) {
                    return GetUserRes(
                        raw.agent,
                        raw.dailyCompletedOrdersCount,
                        raw.tPhoneTermsAcceptance ?: false,
                        raw.pendingMoney
                    )
                }
            }
            // Reached on an error reply or when agent, dailyCompletedOrdersCount or pendingMoney
            // is absent, in which case raw.error may be null.
            throw ServerException(raw.error)
        }
    }
}
