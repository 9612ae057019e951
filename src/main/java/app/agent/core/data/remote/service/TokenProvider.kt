/*
 * Contract between the network layer and the session store: AuthInterceptor loads before each
 * request, and TokenInfraService saves after a renewal.
 */
package app.agent.core.data.remote.service

import app.agent.core.data.remote.infra.TokenCredentials

/**
 * Where the network layer reads the signed-in agent's session and writes back a renewed one.
 */
interface TokenProvider {
    /** The stored session; throws when no agent is signed in. */
    fun load(): TokenCredentials

    fun save(token: TokenCredentials)
}
