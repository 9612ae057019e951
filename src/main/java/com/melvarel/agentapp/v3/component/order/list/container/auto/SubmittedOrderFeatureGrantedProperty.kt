/*
 * Reference to State.submittedOrderFeatureGranted; the Z signature marks a primitive boolean
 * getter whose value get returns boxed from a State receiver.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import kotlin.jvm.internal.PropertyReference1Impl

internal object SubmittedOrderFeatureGrantedProperty : PropertyReference1Impl(State::class, "submittedOrderFeatureGranted", "getSubmittedOrderFeatureGranted()Z") {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).submittedOrderFeatureGranted
    }
}
