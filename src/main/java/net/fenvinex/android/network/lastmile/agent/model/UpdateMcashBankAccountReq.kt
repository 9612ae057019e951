/*
 * Request body pairing a bank account with a password, written by Moshi as bankAccount and
 * password; the nested bankAccount object takes its shape from BankAccountDto.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.BankAccountDto

data class UpdateMcashBankAccountReq(
    @Json(name = "bankAccount")
    val bankAccount: BankAccountDto?,

    @Json(name = "password")
    val password: String?
)
