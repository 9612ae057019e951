/*
 * Reads the nullable listData from a State receiver, yielding null until a copied State carries
 * list data.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import kotlin.jvm.internal.PropertyReference1Impl

private object StateListDataProperty : PropertyReference1Impl(State::class.java, "listData", "getListData()Lcom/melvarel/agentapp/v3/component/order/list/content/pending/ListData;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as State).listData
  }
}
