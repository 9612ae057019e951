package lib.android.core.network.http.config

import app.agent.common.AuthInterceptor
import app.agent.core.data.remote.infra.TokenInfraService
import app.agent.core.data.remote.service.TokenProvider

/**
 * The interceptor the image-upload client is configured with: it signs uploads with the agent's
 * session, like the lastmile API calls.
 */
class ClientConfig(
    tokenProvider: () -> TokenProvider,
    tokenInfraService: () -> TokenInfraService
) : AuthInterceptor(tokenProvider, tokenInfraService)
