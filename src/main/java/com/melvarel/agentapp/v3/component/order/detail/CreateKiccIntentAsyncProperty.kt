/*
 * Property reference to State.createKiccIntentAsync, an Async by its getter signature; get casts
 * its receiver to State first.
 */
package com.melvarel.agentapp.v3.component.order.detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object CreateKiccIntentAsyncProperty : PropertyReference1Impl(State::class.java, "createKiccIntentAsync", "getCreateKiccIntentAsync()Lcom/airbnb/mvrx/Async;", 0) {
    override fun get(receiver: Any?): Any? = ((receiver as State).createKiccIntentAsync)
}
