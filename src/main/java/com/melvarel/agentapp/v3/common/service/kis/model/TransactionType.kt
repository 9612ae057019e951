/*
 * Kinds of transaction; create matches a uuid's first segment against these constant names.
 */
package com.melvarel.agentapp.v3.common.service.kis.model

enum class TransactionType {
    MAKE_CARD_PAYMENT,
    CANCEL_CARD_PAYMENT,
    NAVIGATE_CARD_PAYMENT_CANCEL_RECEIPT,
    PUBLISH_CASH_RECEIPT,
    CANCEL_CASH_RECEIPT,
}
