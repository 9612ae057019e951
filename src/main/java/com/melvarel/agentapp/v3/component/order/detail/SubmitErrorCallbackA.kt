/*
 * Routes a submit failure's Throwable to ErrorHandler.handleSubmitError, so it can serve as an Rx
 * onError callback.
 */
package com.melvarel.agentapp.v3.component.order.detail

import com.melvarel.agentapp.v3.base.ErrorHandler

internal class SubmitErrorCallbackA(private val errorHandler: ErrorHandler) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        errorHandler.handleSubmitError(it)
    }
}
