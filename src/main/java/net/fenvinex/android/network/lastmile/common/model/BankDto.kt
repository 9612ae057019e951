/*
 * A bank identified only by its name, nested in BankAccountDto.
 */
package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable

data class BankDto(
    val name: String
) : Serializable
