/*
 * Property reference to State.mcashTransactionNavigationAsync, an Async-typed getter; get casts
 * its receiver to State and returns that field, throwing for non-State receivers.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo

import kotlin.jvm.internal.PropertyReference1Impl

internal object StateMcashTransactionNavigationAsyncProperty : PropertyReference1Impl(
    State::class.java,
    "mcashTransactionNavigationAsync",
    "getMcashTransactionNavigationAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as State).mcashTransactionNavigationAsync
}
