/*
 * Provides a property reference for State.dataAsync that can be passed as a KProperty1; get casts
 * the receiver to State and reads that field.
 */
package com.melvarel.agentapp.v3.component.management.statistics.trend

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class DataAsyncProperty : PropertyReference1Impl(
    State::class.java,
    "dataAsync",
    "getDataAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    companion object {
        val dataAsyncRef: KProperty1<*, *> = DataAsyncProperty()
    }

    override fun get(receiver: Any?) = (receiver as State).dataAsync
}
