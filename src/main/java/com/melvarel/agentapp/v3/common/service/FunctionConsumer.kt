/*
 * Adapts a Kotlin lambda into an RxJava Consumer that forwards every value unchanged.
 */
package com.melvarel.agentapp.v3.common.service

import io.reactivex.functions.Consumer

class FunctionConsumer(private val callback: (Any?) -> Unit) : Consumer<Any?> {
  override fun accept(value: Any?) {
    callback(value)
  }
}
