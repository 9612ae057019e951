/*
 * Reads the selected PendingOrderListTab from a State receiver; any receiver that is not a State
 * throws ClassCastException.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import kotlin.jvm.internal.PropertyReference1Impl

private object StateTabProperty : PropertyReference1Impl(State::class.java, "tab", "getTab()Lcom/melvarel/agentapp/v3/component/order/list/content/pending/PendingOrderListTab;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as State).tab
  }
}
