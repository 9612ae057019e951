/*
 * A second KProperty1-style reference to State.listData. get returns null until data arrives, and
 * a receiver that is not a State throws.
 */
package com.melvarel.agentapp.v3.component.order.list.content.completed

import kotlin.jvm.internal.PropertyReference1Impl

object StateListDataRefProperty : PropertyReference1Impl(State::class.java, "listData", "getListData()Lcom/melvarel/agentapp/v3/component/order/list/content/completed/ListData;", 0) {
	override fun get(receiver: Any?): Any? = (receiver as State).listData
}
