/*
 * A KProperty1-style reference to State.resumed. get boxes the Boolean and casts the receiver to
 * State.
 */
package com.melvarel.agentapp.v3.component.order.list.content.completed

import kotlin.jvm.internal.PropertyReference1Impl

object StateResumedProperty : PropertyReference1Impl(State::class.java, "resumed", "getResumed()Z", 0) {
	override fun get(receiver: Any?): Any? = (receiver as State).resumed
}
