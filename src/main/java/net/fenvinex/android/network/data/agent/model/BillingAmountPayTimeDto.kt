/*
 * Points at which payment is due, or none, each coded by its own name through DataEnum.
 */
package net.fenvinex.android.network.data.agent.model

import net.fenvinex.android.network.data.common.model.DataEnum

enum class BillingAmountPayTimeDto(override val code: String) : DataEnum {
    AT_ORIGIN("AT_ORIGIN"),
    AT_DESTINATION("AT_DESTINATION"),
    NOT_REQUIRED("NOT_REQUIRED")
}
