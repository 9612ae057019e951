/*
 * Property reference whose get casts the receiver to State and returns its accountData, so passing
 * any other type fails with ClassCastException.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import kotlin.jvm.internal.PropertyReference1Impl

private object StateAccountDataReader : PropertyReference1Impl(State::class.java, "accountData", "getAccountData()Lcom/melvarel/agentapp/v3/component/order/list/content/pending/AccountData;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as State).accountData
  }
}
