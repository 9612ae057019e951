/*
 * A Throwable callback that hands every submit failure to the ErrorHandler's handleSubmitError.
 */
package com.melvarel.agentapp.v3.component.order.detail

import com.melvarel.agentapp.v3.base.ErrorHandler

internal class SubmitErrorCallbackC(private val errorHandler: ErrorHandler) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        errorHandler.handleSubmitError(it)
    }
}
