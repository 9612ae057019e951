/*
 * Lists order states, each exposing through DataEnum's code the exact string it stands for.
 */
package net.fenvinex.android.network.data.agent.model

import net.fenvinex.android.network.data.common.model.DataEnum

enum class OrderStatusDto(override val code: String) : DataEnum {
    ASSIGNED("ASSIGNED"),
    SUBMITTED("SUBMITTED"),
    PICKED_UP("PICKED_UP"),
    RETURN("RETURN")
}
