/*
 * Relay route used by card approvals, cash receipts, submitted payments and orders.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class PaymentRelayTypeDto {
    VAN,
    PG
}
