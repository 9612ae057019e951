/*
 * Sends each submit error to ErrorHandler.handleSubmitError. It behaves the same as
 * SubmitErrorCallbackA and SubmitErrorCallbackC.
 */
package com.melvarel.agentapp.v3.component.order.detail

import com.melvarel.agentapp.v3.base.ErrorHandler

internal class SubmitErrorCallbackB(private val errorHandler: ErrorHandler) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        errorHandler.handleSubmitError(it)
    }
}
