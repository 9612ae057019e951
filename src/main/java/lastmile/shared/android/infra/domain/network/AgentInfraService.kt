/*
 * Gives the shared network layer the session's TokenProvider.
 */
package lastmile.shared.android.infra.domain.network

import app.agent.core.data.remote.service.TokenProvider

/**
 * What the app lends the shared network layer: the signed-in agent's session.
 */
interface AgentInfraService {
    fun tokenProvider(): TokenProvider

    companion object {
        /**
         * Wraps the given provider in an anonymous implementation that returns that same instance
         * on every call.
         */
        fun create(tokenProvider: TokenProvider): AgentInfraService = object : AgentInfraService {
            override fun tokenProvider(): TokenProvider = tokenProvider
        }
    }
}
