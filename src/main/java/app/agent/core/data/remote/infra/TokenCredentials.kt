/*
 * Holds one session and answers the two questions a request asks of it: which header to send, and
 * whether to renew first. For example, with the expiry at 10:00:00 and a 60000 ms margin,
 * isExpired is true from 09:59:00 on.
 */
package app.agent.core.data.remote.infra

import java.util.Date

/**
 * The agent's API session: the access token with its expiry, and the refresh token that renews it.
 */
data class TokenCredentials(
    val accessToken: String,
    val accessTokenExpireAt: Date,
    val refreshToken: String,
    val issuedAt: Date
) {
    /** The value of the Authorization header for this session. */
    fun authorization(): String = "$BEARER$accessToken"

    /** True when the access token has expired, or expires within [marginMillis] of [now]. */
    fun isExpired(now: Date = Date(), marginMillis: Long = 0): Boolean =
        accessTokenExpireAt.time - marginMillis <= now.time

    companion object {
        const val BEARER = "Bearer "
    }
}
