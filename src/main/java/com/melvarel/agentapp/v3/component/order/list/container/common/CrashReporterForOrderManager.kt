/*
 * Passes a Throwable to the wrapped CrashReporter; it is the onError handler of the my-orders
 * subscription.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common

import net.fenvinex.android.architecture.core.CrashReporter

internal class CrashReporterForOrderManager(private val receiver: CrashReporter) : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) = receiver.invokeCrash(throwable)
}
