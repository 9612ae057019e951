/*
 * Singleton reference to State.orders, typed as a List in its getter signature; get casts the
 * receiver to State and returns orders.
 */
package com.melvarel.agentapp.v3.component.map.single

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class OrdersProperty2 private constructor() : PropertyReference1Impl(
    State::class.java,
    "orders",
    "getOrders()Ljava/util/List;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).orders
    }

    companion object {
        val ordersProperty: KProperty1<*, *> = OrdersProperty2()
    }
}
