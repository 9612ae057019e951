/*
 * Card or cash, the same two values as PaymentTransactionTypeDto.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class PaymentTransactionMethodDto {
    CARD,
    CASH
}
