/*
 * Acts as the global RxJava error consumer. An error RxJava could not deliver is dropped unless
 * its cause is a programming error, and some dropped causes are reported first. Every other error,
 * including an undeliverable one with a programming-error cause, goes to the current thread's
 * uncaught exception handler.
 */
package com.melvarel.agentapp.v3.base

import com.melvarel.agentapp.v3.common.service.AccountRequiredException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.network.lastmile.common.model.ApiException
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.ServerException
import shared.android.lib.network.api.isAPIError
import java.io.IOException
import java.net.SocketException

internal class RxErrorHandler : Consumer<Throwable?> {

    override fun accept(
        error: Throwable?,
    ) {
        error ?: return

        if (error is UndeliverableException) {
            val cause = error.cause

            // A programming error in the cause is passed on to the thread's handler below.
            if (cause == null || isNonProgrammingError(cause)) {
                // For example, an undeliverable IOException is dropped without a report, while an
                // undeliverable custom RuntimeException is reported and then dropped.
                if (cause != null && shouldReport(cause)) {
                    ErrorReporter.report(cause)
                }

                return
            }
        }

        val currentThread = Thread.currentThread()

        // When the thread has no handler set, the safe call makes this step do nothing.
        currentThread.uncaughtExceptionHandler?.uncaughtException(currentThread, error)
    }

    // programming error
    private fun isNonProgrammingError(
        error: Throwable?,
    ): Boolean {
        // NullPointerException, IllegalArgumentException, IllegalStateException and their
        // subclasses count as programming errors; every other type makes this return true.
        return error !is NullPointerException &&
            error !is IllegalArgumentException &&
            error !is IllegalStateException
    }

    private fun shouldReport(
        error: Throwable,
    ): Boolean {
        // Any single match suppresses the report; for example, SocketException is already caught
        // by the IOException case.
        return when {
            error is IOException -> false
            error is SocketException -> false
            error is ApiException -> false
            error is InterruptedException -> false
            error is ServerException && error.errorDto()?.errorCode in setOf(ErrorCodeDto.USER_NOT_FOUND) -> false
            error is AccountRequiredException -> false
            error.isAPIError() -> false
            else -> true
        }
    }
}
