/*
 * Property reference whose get returns State.resumed after casting the receiver, failing on
 * non-State input.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import kotlin.jvm.internal.PropertyReference1Impl

private object StateResumedReader : PropertyReference1Impl(State::class.java, "resumed", "getResumed()Z", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as State).resumed
  }
}
