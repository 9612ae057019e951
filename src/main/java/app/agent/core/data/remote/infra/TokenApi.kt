/*
 * Token endpoints and their JSON models. TokenReq and RefreshTokenReq are the request bodies.
 * TokenRes.Adapter turns the server's flat envelope (Raw) into TokenCredentials or a
 * ServerException. Because it is a @FromJson adapter, it must be registered with Moshi for
 * TokenRes to be parsed through Raw.
 */
package app.agent.core.data.remote.infra

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import io.reactivex.Single
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.ServerException
import retrofit2.http.Body
import retrofit2.http.POST
import java.util.Date

/**
 * The token endpoints. They are called without an Authorization header.
 */
interface TokenApi {
    @POST("agent/auth/token")
    fun requestToken(@Body req: TokenReq): Single<TokenRes>

    @POST("agent/auth/refresh")
    fun refreshToken(@Body req: RefreshTokenReq): Single<TokenRes>
}

data class TokenReq(
    @Json(name = "username") val username: String,
    @Json(name = "password") val password: String
)

data class RefreshTokenReq(
    @Json(name = "refreshToken") val refreshToken: String
)

data class TokenRes(val credentials: TokenCredentials) {

    class Adapter {
        // Fails with the server error, or when the envelope lacks a token field.
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): TokenRes {
            // A success flag other than true with no error object does not throw here; it fails
            // below on the missing token fields instead.
            if (raw.success != true && raw.error != null) {
                throw ServerException(raw.error)
            }
            // requireNotNull throws IllegalArgumentException, so an envelope missing any of these
            // four fields fails the Single.
            return TokenRes(
                TokenCredentials(
                    requireNotNull(raw.accessToken),
                    requireNotNull(raw.accessTokenExpireAt),
                    requireNotNull(raw.refreshToken),
                    requireNotNull(raw.issuedAt)
                )
            )
        }
    }

    /**
     * Every field is nullable with a default, so Moshi accepts any subset and the adapter decides
     * what is missing.
     */
    data class Raw(
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "accessToken") val accessToken: String? = null,
        @Json(name = "accessTokenExpireAt") val accessTokenExpireAt: Date? = null,
        @Json(name = "refreshToken") val refreshToken: String? = null,
        @Json(name = "issuedAt") val issuedAt: Date? = null,
        @Json(name = "error") val error: ErrorDto? = null
    )
}
