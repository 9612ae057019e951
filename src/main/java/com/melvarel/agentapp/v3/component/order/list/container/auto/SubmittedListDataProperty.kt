/*
 * Property reference over OrderListState rather than State, naming its data getter that returns a
 * submitted ListData; get casts the receiver to OrderListState and returns data.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import com.melvarel.agentapp.v3.common.service.order.OrderListState
import kotlin.jvm.internal.PropertyReference1Impl

internal object SubmittedListDataProperty : PropertyReference1Impl(
    OrderListState::class,
    "data",
    "getData()Lcom/melvarel/agentapp/v3/common/service/order/submitted/ListData;"
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as OrderListState).data
    }
}
