/*
 * OkHttp interceptor that fills in the Authorization header from the stored session. It reaches
 * the provider and the token service through functions on each request, not at construction.
 */
package app.agent.common

import app.agent.core.data.remote.infra.TokenCredentials
import app.agent.core.data.remote.infra.TokenInfraService
import app.agent.core.data.remote.service.TokenProvider
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the signed-in agent's Authorization header to requests that carry none, renewing the session
 * first when its access token has expired (TokenInfraService saves the renewal). A request that
 * already names a token (the login calls pass it explicitly) and a request made while nobody is
 * signed in go out unchanged.
 */
open class AuthInterceptor(
    private val tokenProvider: () -> TokenProvider,
    private val tokenInfraService: () -> TokenInfraService
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // An explicit header wins, because overwriting it would replace the token that a login
        // call passes.
        if (request.header(AUTHORIZATION) != null) {
            return chain.proceed(request)
        }
        val credentials = currentCredentials() ?: return chain.proceed(request)
        return chain.proceed(
            request.newBuilder()
                .header(AUTHORIZATION, credentials.authorization())
                .build()
        )
    }

    // Synchronized so that concurrent requests renew an expired session once.
    @Synchronized
    private fun currentCredentials(): TokenCredentials? {
        // Resolved per request, so the provider reflects whoever is signed in at that moment.
        val provider = tokenProvider()
        val stored = try {
            provider.load()
        } catch (e: RuntimeException) {
            // No account is signed in.
            return null
        }
        // blockingGet waits on OkHttp's calling thread. A failed renewal is rethrown out of
        // intercept and fails this request.
        return tokenInfraService().refreshIfNeeded(stored).blockingGet()
    }

    companion object {
        const val AUTHORIZATION = "Authorization"
    }
}
