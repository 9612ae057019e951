/*
 * Adapts the account manager's stored token to the TokenStore interface, copying the four token
 * fields one to one, in the same positional order, between TokenCredentials and the account's
 * Token.
 */
package com.melvarel.agentapp.v3.common.service

import app.agent.core.data.remote.infra.TokenCredentials
import app.agent.core.data.auth.token.TokenStore
import com.melvarel.agentapp.v3.common.model.Token

class AccountTokenStore(private val accountManager: AccountManager) : TokenStore {

    private fun toAccountToken(credentials: TokenCredentials) = Token(
        credentials.accessToken,
        credentials.accessTokenExpireAt,
        credentials.refreshToken,
        credentials.issuedAt
    )

    private fun toTokenDto(t: Token) = TokenCredentials(
        t.accessToken,
        t.accessTokenExpireAt,
        t.refreshToken,
        t.issuedAt
    )

    override fun load(): TokenCredentials =
        toTokenDto(accountManager.requireAccount().token)

    override fun save(token: TokenCredentials) {
        // blockingAwait holds the calling thread until the account update completes and rethrows
        // any error it ends with.
        accountManager.updateToken(toAccountToken(token)).blockingAwait()
    }
}
