package com.melvarel.agentapp.v3.common.service.abusetracker

import j.b.d0.f_2

/**
 * Same as FunctionConsumer, and start passes it the error handler.
 */
internal class FunctionConsumerAlt<T>(
    private val function: (T) -> Unit
) : f_2<T> {
    override fun g(t: T) {
        function(t)
    }
}
