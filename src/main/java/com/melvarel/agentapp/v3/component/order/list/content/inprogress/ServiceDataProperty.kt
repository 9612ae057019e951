/*
 * Property reference to the data of the service-level OrderListState. Its value type is the
 * service package's ListData, not the ListData this screen shows, and it may be null.
 */
package com.melvarel.agentapp.v3.component.order.list.content.inprogress

import com.melvarel.agentapp.v3.common.service.order.OrderListState
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class ServiceDataProperty : PropertyReference1Impl(OrderListState::class.java, "data", "getData()Lcom/melvarel/agentapp/v3/common/service/order/ListData;", 0) {
    public override fun get(receiver: Any?): Any? {
        // Any other receiver type fails the cast.
        return (receiver as OrderListState).data
    }

    public companion object {
        public val instance: KProperty1<OrderListState, com.melvarel.agentapp.v3.common.service.order.ListData?> = ServiceDataProperty() as KProperty1<OrderListState, com.melvarel.agentapp.v3.common.service.order.ListData?>
    }
}
