/*
 * Two cash receipt kinds: tax reduction and expenditure evidence.
 */
package net.fenvinex.android.network.lastmile.agent.model

enum class CashReceiptTypeDto {
    TAX_REDUCTION, EXPENDITURE_EVIDENCE
}
