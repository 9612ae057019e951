/*
 * A KProperty1-style reference to OrderListState.async. get casts its receiver, so passing
 * anything other than an OrderListState throws ClassCastException.
 */
package com.melvarel.agentapp.v3.component.order.list.content.completed

import com.melvarel.agentapp.v3.common.service.order.OrderListState
import kotlin.jvm.internal.PropertyReference1Impl

object OrderListAsyncProperty : PropertyReference1Impl(OrderListState::class.java, "async", "getAsync()Lcom/airbnb/mvrx/Async;", 0) {
	override fun get(receiver: Any?): Any? = (receiver as OrderListState).async
}
