/*
 * Property reference to the async value of the order service's OrderListState, so code taking a
 * KProperty1 can read that field. get casts the receiver and returns its async.
 */
package com.melvarel.agentapp.v3.component.order.list.content.inprogress

import com.airbnb.mvrx.Async
import com.melvarel.agentapp.v3.common.service.order.OrderListState
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class ServiceAsyncProperty : PropertyReference1Impl(OrderListState::class.java, "async", "getAsync()Lcom/airbnb/mvrx/Async;", 0) {
    public override fun get(receiver: Any?): Any? {
        // A receiver that is not an OrderListState fails the cast.
        return (receiver as OrderListState).async
    }

    public companion object {
        public val instance: KProperty1<OrderListState, Async<Unit>> = ServiceAsyncProperty() as KProperty1<OrderListState, Async<Unit>>
    }
}
