/*
 * Carries the kind of failure, the HTTP status and the raw error body of a failed call, and parses
 * that body lazily into an ErrorDto through a shared reflective Moshi adapter.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * A call that failed below the lastmile envelope: no answer (NETWORK), a non-2xx answer (HTTP)
 * or anything else that broke the call (UNEXPECTED). network.core.ErrorHandler creates these.
 */
class ApiException(
    val errorType: ErrorType,
    // HTTP status code; 0 when there was no HTTP answer.
    val code: Int = 0,
    // Raw text of the error response body, if any.
    val errorBody: String? = null,
    message: String? = null,
    cause: Throwable? = null
) : RuntimeException(message, cause) {

    enum class ErrorType {
        NETWORK,
        HTTP,
        UNEXPECTED
    }

    enum class HttpStatus(val code: Int) {
        NONE(0),
        BAD_REQUEST(400),
        UNAUTHORIZED(401),
        FORBIDDEN(403),
        INTERNAL_SERVER_ERROR(500),
        BAD_GATEWAY(502),
        SERVICE_UNAVAILABLE(503),
        ETC(-1);

        companion object {
            /**
             * A null or 0 code gives NONE, a listed code gives its constant, and any other code
             * gives ETC, so 404 maps to ETC.
             */
            fun fromCode(code: Int?): HttpStatus {
                if (code == null || code == 0) return NONE
                return values().firstOrNull { it.code == code } ?: ETC
            }
        }
    }

    /**
     * The error of a lastmile envelope in the body (`{"success":false,"error":{...}}`), or null
     * when the body holds none.
     */
    val errorDto: ErrorDto? by lazy {
        errorBody?.let {
            // A malformed body or one that is not an envelope yields null instead of throwing, and
            // lazy makes sure the body is parsed at most once.
            try {
                envelopeAdapter.fromJson(it)?.error
            } catch (e: Exception) {
                null
            }
        }
    }

    // A 401 means the session is no longer valid; the app logs out.
    fun isUnauthorized(): Boolean = errorType == ErrorType.HTTP && code == HttpStatus.UNAUTHORIZED.code

    /**
     * Only the error field is read; Moshi skips the other envelope keys, such as success.
     */
    internal class Envelope(val error: ErrorDto?)

    private companion object {
        val envelopeAdapter = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter(Envelope::class.java)
    }
}
