package app.agent.core.data.remote.network

import app.agent.common.AuthInterceptor
import app.agent.core.data.remote.infra.TokenInfraService
import app.agent.core.data.remote.service.TokenProvider

/**
 * The Authorization interceptor as NetworkModule hands it to the API component: it reads the
 * session stored on this device.
 */
class LocalSource(
    tokenProvider: () -> TokenProvider,
    tokenInfraService: () -> TokenInfraService
) : AuthInterceptor(tokenProvider, tokenInfraService)
