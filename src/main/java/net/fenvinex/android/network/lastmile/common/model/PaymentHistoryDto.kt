/*
 * Bundles the amount, status and timestamps with optional nested card and cash-receipt records.
 * Every part is Serializable, so the whole history entry can be passed as one Serializable object.
 */
package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable
import java.util.Date

/**
 * One payment made for an order. A card payment carries creditCardApprovalInfo; a cash payment
 * carries cashReceiptInfo once a cash receipt was published for it.
 */
data class PaymentHistoryDto(
    val id: Long,
    val payMethod: PayMethodDto,
    val paymentStatus: PaymentStatusDto,
    val value: MoneyDto,
    val createdAt: Date?,
    // Null unless the payment was canceled.
    val canceledAt: Date?,
    val creditCardApprovalInfo: CreditCardApprovalInfo?,
    val cashReceiptInfo: CashReceiptInfo?
) : Serializable {

    /**
     * approvalNumber and approvalDate are always present, while the card company and card number
     * may be absent.
     */
    data class CreditCardApprovalInfo(
        val approvalNumber: String,
        val approvalDate: Date,
        val cardCompany: String?,
        val cardNumber: String?,
        val paymentRelayType: PaymentRelayTypeDto?
    ) : Serializable

    /**
     * Holds only the relay route, VAN or PG, of the cash receipt.
     */
    data class CashReceiptInfo(
        val paymentRelayType: PaymentRelayTypeDto?
    ) : Serializable
}
