/*
 * A KProperty1-style reference to State.async. A receiver that is not a State throws
 * ClassCastException.
 */
package com.melvarel.agentapp.v3.component.order.list.content.completed

import kotlin.jvm.internal.PropertyReference1Impl

object StateAsyncProperty : PropertyReference1Impl(State::class.java, "async", "getAsync()Lcom/airbnb/mvrx/Async;", 0) {
	override fun get(receiver: Any?): Any? = (receiver as State).async
}
