package com.melvarel.agentapp.v3.common.service.abusetracker

import j.b.d0.f_2

/**
 * Wraps a Kotlin function as an f_2, and g forwards each value.
 */
internal class FunctionConsumer<T>(
    private val function: (T) -> Unit
) : f_2<T> {
    override fun g(t: T) {
        function(t)
    }
}
