/*
 * Exposes State.deliveredPhotoAsync as a property reference; get casts its receiver to State, so
 * any other receiver throws ClassCastException.
 */
package com.melvarel.agentapp.v3.component.order.detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object DeliveredPhotoProperty : PropertyReference1Impl(State::class.java, "deliveredPhotoAsync", "getDeliveredPhotoAsync()Lcom/airbnb/mvrx/Async;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as State).deliveredPhotoAsync
}
