/*
 * State for the completed-order list. By default it shows the ALL tab, with Uninitialized async,
 * no list data and resumed set to false, and it fills in the shared State<ListData> contract.
 */
package com.melvarel.agentapp.v3.component.order.list.content.completed

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized

data class State(
	val tab: CompletedOrderListTab = CompletedOrderListTab.ALL,
	override val async: Async<Unit> = Uninitialized,
	override val listData: ListData? = null,
	override val resumed: Boolean = false
) : com.melvarel.agentapp.v3.component.order.list.content.common.State<ListData>
