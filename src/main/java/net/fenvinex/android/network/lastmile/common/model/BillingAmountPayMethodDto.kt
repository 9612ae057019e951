/*
 * How the billing amount is paid: cash, card, prepaid or unknown.
 */
package net.fenvinex.android.network.lastmile.common.model

/**
 * Lastmile twin of data.agent.model.BillingAmountPayMethodDto; ModelMapper converts between them.
 */
enum class BillingAmountPayMethodDto {
    CASH,
    CARD,
    PREPAID,
    UNKNOWN
}
