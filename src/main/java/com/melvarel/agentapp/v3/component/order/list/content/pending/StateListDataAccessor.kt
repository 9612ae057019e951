/*
 * Property reference for State.listData; get returns this package's ListData, or null while State
 * still holds its default.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import kotlin.jvm.internal.PropertyReference1Impl

private object StateListDataAccessor : PropertyReference1Impl(State::class.java, "listData", "getListData()Lcom/melvarel/agentapp/v3/component/order/list/content/pending/ListData;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as State).listData
  }
}
