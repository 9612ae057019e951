/*
 * Property reference for State.resumed; get casts the receiver to State and returns the boxed
 * Boolean.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import kotlin.jvm.internal.PropertyReference1Impl

private object StateResumedAccessor : PropertyReference1Impl(State::class.java, "resumed", "getResumed()Z", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as State).resumed
  }
}
