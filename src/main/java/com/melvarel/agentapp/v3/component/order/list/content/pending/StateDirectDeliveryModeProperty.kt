/*
 * Property reference for State.directDeliveryMode; get casts the receiver to State and returns the
 * boxed Boolean flag.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import kotlin.jvm.internal.PropertyReference1Impl

private object StateDirectDeliveryModeProperty : PropertyReference1Impl(State::class.java, "directDeliveryMode", "getDirectDeliveryMode()Z", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as State).directDeliveryMode
  }
}
