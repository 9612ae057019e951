/*
 * Turns a fetched access token into a ContentChanged action that opens the held RequestToken's
 * page with that token.
 */
package com.melvarel.agentapp.v3.component.web

import io.reactivex.functions.Function

import net.fenvinex.android.architecture.redux.core.Action

internal class TokenEventMapper(private val event: Action) : Function<String, Action> {
    override fun apply(it: String): Action =
        WebEvent.ContentChanged(WebState.Content.Page((event as WebEvent.RequestToken).param, it))
}
