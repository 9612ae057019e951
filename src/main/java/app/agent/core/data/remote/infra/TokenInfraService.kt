/*
 * Session service over TokenApi. requestToken logs in; refresh calls the refresh endpoint and
 * writes the renewed session back to the provider; refreshIfNeeded chooses between reusing and
 * renewing by the expiry margin. AuthInterceptor calls refreshIfNeeded for every request it
 * authorizes. The store is the only shared state, and this service writes to it only from refresh.
 */
package app.agent.core.data.remote.infra

import app.agent.core.data.remote.service.TokenProvider
import io.reactivex.Single
import java.util.Date

/**
 * Issues and renews the agent's API session.
 */
interface TokenInfraService {

    /** Logs in: exchanges the agent's username and password for a new session. */
    fun requestToken(username: String, password: String): Single<TokenCredentials>

    /** Renews the session with its refresh token, whether or not it has expired. */
    fun refresh(credentials: TokenCredentials): Single<TokenCredentials>

    /** The session itself while its access token is still valid, else a renewed one. */
    fun refreshIfNeeded(credentials: TokenCredentials): Single<TokenCredentials>

    /** Credentials ready for a request made from the background: same rule as refreshIfNeeded. */
    fun obtainCredentials(credentials: TokenCredentials): Single<TokenCredentials>

    /** [tokenProvider] is where the signed-in agent's session is kept: a renewal of that session is saved there. */
    class TokenInfraServiceImpl(
        private val api: TokenApi,
        private val tokenProvider: (() -> TokenProvider)? = null
    ) : TokenInfraService {

        // The login result is not stored here; saving it is left to the caller.
        override fun requestToken(username: String, password: String): Single<TokenCredentials> =
            api.requestToken(TokenReq(username, password)).map { it.credentials }

        override fun refresh(credentials: TokenCredentials): Single<TokenCredentials> =
            api.refreshToken(RefreshTokenReq(credentials.refreshToken)).map { it.credentials }
                .doOnSuccess { renewed ->
                    // The server takes a refresh token once: the stored session it renewed gives way to the new one.
                    val store = tokenProvider?.invoke() ?: return@doOnSuccess
                    // Saved only while the store still holds the session that was renewed. A load
                    // failure (nobody signed in) or a different refresh token, as after another
                    // login, leaves the store alone.
                    if (runCatching { store.load() }.getOrNull()?.refreshToken == credentials.refreshToken) store.save(renewed)
                }

        override fun refreshIfNeeded(credentials: TokenCredentials): Single<TokenCredentials> =
            Single.defer {
                // Deferred so the expiry check reads the clock at subscription, not when the
                // Single was built.
                if (credentials.isExpired(Date(), EXPIRY_MARGIN_MILLIS)) refresh(credentials)
                else Single.just(credentials)
            }

        override fun obtainCredentials(credentials: TokenCredentials): Single<TokenCredentials> =
            refreshIfNeeded(credentials)
    }

    companion object {
        // A token this close to its expiry is renewed first, so it cannot lapse in flight.
        const val EXPIRY_MARGIN_MILLIS = 60_000L

        /**
         * Without a tokenProvider, renewals are returned but never saved.
         */
        fun create(api: TokenApi, tokenProvider: (() -> TokenProvider)? = null): TokenInfraService =
            TokenInfraServiceImpl(api, tokenProvider)
    }
}
