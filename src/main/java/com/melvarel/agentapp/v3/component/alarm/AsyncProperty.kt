/*
 * Exposes OrderListState.async as a one-argument property reference. get casts the receiver, so
 * any other receiver type throws ClassCastException.
 */
package com.melvarel.agentapp.v3.component.alarm

import com.melvarel.agentapp.v3.common.service.order.OrderListState
import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to OrderListState.async
internal object AsyncProperty : PropertyReference1Impl(
    OrderListState::class.java, "async", "getAsync()Lcom/airbnb/mvrx/Async;", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as OrderListState).async
    }
}
