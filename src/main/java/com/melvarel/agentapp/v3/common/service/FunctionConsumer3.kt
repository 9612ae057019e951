/*
 * Adapts a Kotlin function to an RxJava Consumer, passing each value, null included, straight
 * through.
 */
package com.melvarel.agentapp.v3.common.service

import io.reactivex.functions.Consumer

internal class FunctionConsumer3(private val function: Function1<Any?, Unit>) : Consumer<Any?> {
    override fun accept(it: Any?) {
        function(it)
    }
}
