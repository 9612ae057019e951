package app.agent.core.data.auth.token

import app.agent.core.data.remote.service.TokenProvider

/**
 * A TokenProvider that keeps the session with the signed-in account.
 */
interface TokenStore : TokenProvider
