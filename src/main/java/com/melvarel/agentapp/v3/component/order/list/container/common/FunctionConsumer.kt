package com.melvarel.agentapp.v3.component.order.list.container.common

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin lambda to Consumer; each accept call invokes callback exactly once.
 */
class FunctionConsumer<T: Any?>(private val callback: (T) -> Unit) : Consumer<T> {

    override fun accept(t: T) {
        this.callback(t)
    }
}
