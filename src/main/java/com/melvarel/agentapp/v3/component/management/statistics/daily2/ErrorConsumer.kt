/*
 * Forwards stream errors to a failure callback, casting each value to Throwable.
 */
package com.melvarel.agentapp.v3.component.management.statistics.daily2

import io.reactivex.functions.Consumer

class ErrorConsumer(
  private val onError: (Throwable) -> Unit
) : Consumer<Any> {
  override fun accept(t: Any) {
    onError(t as Throwable)
  }
}
