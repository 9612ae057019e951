/*
 * Pulls the access token string out of token credentials for the refresh chain.
 */
package com.melvarel.agentapp.v3.component.web

import io.reactivex.functions.Function

import app.agent.core.data.remote.infra.TokenCredentials

internal object AccessTokenSelector: Function<TokenCredentials, String> {
    override fun apply(it: TokenCredentials): String = it.accessToken
}
