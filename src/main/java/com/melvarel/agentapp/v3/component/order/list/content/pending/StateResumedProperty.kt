/*
 * Reads the resumed flag, false by default, from a State receiver; other receivers throw
 * ClassCastException.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import kotlin.jvm.internal.PropertyReference1Impl

private object StateResumedProperty : PropertyReference1Impl(State::class.java, "resumed", "getResumed()Z", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as State).resumed
  }
}
