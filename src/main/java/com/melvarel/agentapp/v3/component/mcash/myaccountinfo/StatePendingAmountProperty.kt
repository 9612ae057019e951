/*
 * Reflective property reference to State.pendingAmount, typed as a boxed Double; get casts the
 * receiver to State and reads it.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo

import kotlin.jvm.internal.PropertyReference1Impl

internal object StatePendingAmountProperty : PropertyReference1Impl(State::class.java, "pendingAmount", "getPendingAmount()Ljava/lang/Double;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).pendingAmount
    }
}
