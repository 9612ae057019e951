/*
 * When the billing amount is collected: at the origin, at the destination, or not at all.
 */
package net.fenvinex.android.network.lastmile.common.model

/**
 * Lastmile twin of data.agent.model.BillingAmountPayTimeDto; ModelMapper converts between them.
 */
enum class BillingAmountPayTimeDto {
    AT_ORIGIN,
    AT_DESTINATION,
    NOT_REQUIRED
}
