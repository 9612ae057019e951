package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.g_2

import net.fenvinex.android.network.lastmile.common.model.BankAccountDto

/**
 * Neither field has a default, so both must be passed, even as null.
 */
data class UpdateMcashBankAccountReq(
    @g_2(name = "bankAccount")
    val bankAccount: BankAccountDto?,

    @g_2(name = "password")
    val password: String?
)
