/*
 * A second KProperty1-style reference to State.tab. It returns the selected CompletedOrderListTab,
 * and a receiver that is not a State throws.
 */
package com.melvarel.agentapp.v3.component.order.list.content.completed

import kotlin.jvm.internal.PropertyReference1Impl

object StateTabRefProperty : PropertyReference1Impl(State::class.java, "tab", "getTab()Lcom/melvarel/agentapp/v3/component/order/list/content/completed/CompletedOrderListTab;", 0) {
	override fun get(receiver: Any?): Any? = (receiver as State).tab
}
