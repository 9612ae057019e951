package com.melvarel.agentapp.v3.component.order.list.container.common

import j.b.d0.f_2

/**
 * Adapts a Kotlin lambda to f_2; each g call invokes callback exactly once.
 */
class FunctionConsumer<T: Any?>(private val callback: (T) -> Unit) : f_2<T> {

    override fun g(t: T) {
        this.callback(t)
    }
}
