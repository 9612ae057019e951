/*
 * Holds a partner's pending and deposited mcash amounts, bank account and withdraw fee, kept in
 * State.data.
 */
package com.melvarel.agentapp.v3.component.mcash.transaction

import net.fenvinex.android.network.lastmile.common.model.BankAccountDto

data class Data(
    val partnerId: Long,
    val partnerName: String,
    val pendingMcashAmount: Double,
    val depositMcashAmount: Double,
    val bankAccount: BankAccountDto,
    val withdrawFee: Double
)
