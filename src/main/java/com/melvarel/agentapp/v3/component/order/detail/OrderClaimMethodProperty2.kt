/*
 * Property reference to State.orderClaimMethod, an OrderClaimMethod by its getter signature; get
 * casts its receiver to State first.
 */
package com.melvarel.agentapp.v3.component.order.detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object OrderClaimMethodProperty2 : PropertyReference1Impl(State::class.java, "orderClaimMethod", "getOrderClaimMethod()Lcom/melvarel/agentapp/v3/common/model/OrderClaimMethod;", 0) {
    override fun get(receiver: Any?): Any? = ((receiver as State).orderClaimMethod)
}
