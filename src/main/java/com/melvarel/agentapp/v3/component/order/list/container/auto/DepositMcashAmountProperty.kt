/*
 * Property reference for State.depositMcashAmount; the Double signature means get yields a
 * nullable boxed amount read from a State receiver.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import kotlin.jvm.internal.PropertyReference1Impl

internal object DepositMcashAmountProperty : PropertyReference1Impl(
    State::class,
    "depositMcashAmount",
    "getDepositMcashAmount()Ljava/lang/Double;"
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).depositMcashAmount
    }
}
