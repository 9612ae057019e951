/*
 * Reflective read-only property reference naming State.accountData with its JVM getter signature;
 * get casts the receiver to State and returns that field.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import kotlin.jvm.internal.PropertyReference1Impl

internal object AccountDataProperty : PropertyReference1Impl(
    State::class,
    "accountData",
    "getAccountData()Lcom/melvarel/agentapp/v3/component/order/list/container/auto/AccountData;"
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).accountData
    }
}
