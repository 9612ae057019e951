/*
 * Payment methods exposed through DataEnum, where each code equals its constant name, UNKNOWN
 * included.
 */
package net.fenvinex.android.network.data.agent.model

import net.fenvinex.android.network.data.common.model.DataEnum

enum class BillingAmountPayMethodDto(override val code: String) : DataEnum {
    CASH("CASH"),
    CARD("CARD"),
    PREPAID("PREPAID"),
    UNKNOWN("UNKNOWN")
}
