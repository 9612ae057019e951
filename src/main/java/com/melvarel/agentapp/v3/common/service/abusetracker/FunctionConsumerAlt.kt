/*
 * Adapts a (T) -> Unit function to RxJava's Consumer; accept passes each item straight to it.
 */
package com.melvarel.agentapp.v3.common.service.abusetracker

import io.reactivex.functions.Consumer

internal class FunctionConsumerAlt<T>(
    private val function: (T) -> Unit
) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
