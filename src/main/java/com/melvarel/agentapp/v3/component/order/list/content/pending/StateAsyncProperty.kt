/*
 * Reads the Async<Unit> load status from a State receiver; non-State receivers throw
 * ClassCastException.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import kotlin.jvm.internal.PropertyReference1Impl

private object StateAsyncProperty : PropertyReference1Impl(State::class.java, "async", "getAsync()Lcom/airbnb/mvrx/Async;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as State).async
  }
}
