/*
 * Wraps a Kotlin (T) -> Unit function so RxJava can use it as a Consumer.
 */
package com.melvarel.agentapp.v3.common.service.abusetracker

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(
    private val function: (T) -> Unit
) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
