/*
 * The two factories pair transactionType with receiptNumber. createCash always passes null, and
 * createCard always passes the given non-null number.
 */
package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable

/**
 * The payment submitted for an order (submitPayment). A card payment names the transaction
 * request (receiptNumber) the terminal or PG approved.
 */
data class PaymentTransactionInfoDto(
    val transactionType: PaymentTransactionTypeDto,
    val amount: MoneyDto,
    val paymentRelayType: PaymentRelayTypeDto,
    val receiptNumber: String?
) : Serializable {

    companion object {
        @JvmStatic
        fun createCash(money: MoneyDto, paymentRelayType: PaymentRelayTypeDto): PaymentTransactionInfoDto =
            PaymentTransactionInfoDto(PaymentTransactionTypeDto.CASH, money, paymentRelayType, null)

        /**
         * receiptNumber is a non-null parameter, so a card payment built here always names its
         * approved request.
         */
        @JvmStatic
        fun createCard(money: MoneyDto, paymentRelayType: PaymentRelayTypeDto, receiptNumber: String): PaymentTransactionInfoDto =
            PaymentTransactionInfoDto(PaymentTransactionTypeDto.CARD, money, paymentRelayType, receiptNumber)
    }
}
