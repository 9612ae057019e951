/*
 * Error callback for the touch subscription, forwarding the stream error to
 * ErrorReporter.nonFatal.
 */
package com.melvarel.agentapp.v3.common.service.abusetracker

import net.fenvinex.android.architecture.core.ErrorReporter

internal class NonFatalThrowableHandler(private val receiver: ErrorReporter) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        receiver.nonFatal(p1)
    }
}
