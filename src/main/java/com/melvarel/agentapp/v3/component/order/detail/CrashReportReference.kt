/*
 * Adapts a CrashReporter into a Throwable callback, so it can serve as an Rx onError handler that
 * passes each error to invokeCrash.
 */
package com.melvarel.agentapp.v3.component.order.detail

import net.fenvinex.android.architecture.core.CrashReporter

internal class CrashReportReference(private val reporter: CrashReporter) : (Throwable) -> Unit {
    override fun invoke(crash: Throwable) = reporter.invokeCrash(crash)
}
