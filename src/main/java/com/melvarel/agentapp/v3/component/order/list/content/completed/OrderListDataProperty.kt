/*
 * A KProperty1-style reference to OrderListState.data. Its signature names a ListData type from
 * the service.order.my package, not this package's ListData.
 */
package com.melvarel.agentapp.v3.component.order.list.content.completed

import com.melvarel.agentapp.v3.common.service.order.OrderListState
import kotlin.jvm.internal.PropertyReference1Impl

object OrderListDataProperty : PropertyReference1Impl(OrderListState::class.java, "data", "getData()Lcom/melvarel/agentapp/v3/common/service/order/my/ListData;", 0) {
	override fun get(receiver: Any?): Any? = (receiver as OrderListState).data
}
