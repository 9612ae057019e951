/*
 * A second KProperty1-style reference to State.resumed. It boxes the Boolean, and a receiver that
 * is not a State throws.
 */
package com.melvarel.agentapp.v3.component.order.list.content.completed

import kotlin.jvm.internal.PropertyReference1Impl

object StateResumedRefProperty : PropertyReference1Impl(State::class.java, "resumed", "getResumed()Z", 0) {
	override fun get(receiver: Any?): Any? = (receiver as State).resumed
}
