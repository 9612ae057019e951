/*
 * A bank account with its holder, number and bank; every field is required.
 */
package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable

data class BankAccountDto(
    val accountHolder: String,
    val accountNumber: String,
    val bank: BankDto
) : Serializable
