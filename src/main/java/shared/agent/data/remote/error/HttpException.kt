/*
 * Carries an agent API error status; the message reads "HTTP " and its code, such as "HTTP 403".
 */
package shared.agent.data.remote.error

/**
 * An HTTP error answer of the agent API, by status.
 */
class HttpException(val status: Status) : RuntimeException("HTTP ${status.code}") {

    enum class Status(val code: Int) {
        BAD_REQUEST(400),
        UNAUTHORIZED(401),
        FORBIDDEN(403)
    }
}
