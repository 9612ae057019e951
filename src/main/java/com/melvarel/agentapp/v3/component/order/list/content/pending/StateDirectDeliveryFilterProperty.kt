/*
 * Property reference for State.isDirectDeliveryFilter, whose JVM getter keeps the is prefix; get
 * returns the boxed Boolean.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import kotlin.jvm.internal.PropertyReference1Impl

private object StateDirectDeliveryFilterProperty : PropertyReference1Impl(State::class.java, "isDirectDeliveryFilter", "isDirectDeliveryFilter()Z", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as State).isDirectDeliveryFilter
  }
}
