/*
 * An amount as a Double, with its currency, which can only be KRW.
 */
package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable

data class MoneyDto(
    val amount: Double,
    val currency: CurrencyDto
) : Serializable
