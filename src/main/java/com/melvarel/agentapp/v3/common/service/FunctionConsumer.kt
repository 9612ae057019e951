package com.melvarel.agentapp.v3.common.service

import j.b.d0.f_2

/**
 * Wraps a lambda as f_2; every value, null included, is passed straight to callback.
 */
class FunctionConsumer(private val callback: (Any?) -> Unit) : f_2<Any?> {
  override fun g(value: Any?) {
    callback(value)
  }
}
