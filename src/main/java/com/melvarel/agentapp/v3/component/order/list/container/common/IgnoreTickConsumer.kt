/*
 * Drops each interval tick value by mapping it to Unit.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common

import io.reactivex.functions.Function

internal object IgnoreTickConsumer : Function<Long, Unit> {
  override fun apply(tick: Long) {
  }
}
