/*
 * Turns a failed token fetch into the next action: a missing account still opens the
 * RequestToken's page, and any other error becomes ErrorOccurred; the held event must be a
 * RequestToken, or the cast fails.
 */
package com.melvarel.agentapp.v3.component.web

import com.melvarel.agentapp.v3.common.service.AccountRequiredException

import io.reactivex.functions.Function

import net.fenvinex.android.architecture.redux.core.Action
import net.fenvinex.android.architecture.redux.UiAction

internal class ErrorEventMapper(private val event: Action): Function<Throwable, Action> {
    override fun apply(it: Throwable): Action = when (it) {
        // Without an account the page is opened without a token
        is AccountRequiredException -> WebEvent.ContentChanged(WebState.Content.Page((event as WebEvent.RequestToken).param, null))
        else -> UiAction.ErrorOccurred(it)
    }
}
