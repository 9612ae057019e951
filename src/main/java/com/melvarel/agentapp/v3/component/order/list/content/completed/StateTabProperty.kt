/*
 * A KProperty1-style reference to State.tab that returns the selected CompletedOrderListTab. A
 * receiver that is not a State throws ClassCastException.
 */
package com.melvarel.agentapp.v3.component.order.list.content.completed

import kotlin.jvm.internal.PropertyReference1Impl

object StateTabProperty : PropertyReference1Impl(State::class.java, "tab", "getTab()Lcom/melvarel/agentapp/v3/component/order/list/content/completed/CompletedOrderListTab;", 0) {
	override fun get(receiver: Any?): Any? = (receiver as State).tab
}
