/*
 * Property reference for State.accountData; get casts its receiver to State and returns the
 * AccountData, throwing ClassCastException for other receivers.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import kotlin.jvm.internal.PropertyReference1Impl

private object StateAccountDataAccessor : PropertyReference1Impl(State::class.java, "accountData", "getAccountData()Lcom/melvarel/agentapp/v3/component/order/list/content/pending/AccountData;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as State).accountData
  }
}
