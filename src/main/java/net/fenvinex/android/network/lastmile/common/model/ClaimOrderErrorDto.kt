/*
 * An ErrorDto with an added order limit, which is null for other failures; toString is overridden
 * so that logs show the limit next to the inherited fields.
 */
package net.fenvinex.android.network.lastmile.common.model

/**
 * Error of claimOrder; limitOrderCount is set when the agent already holds the most orders allowed.
 */
class ClaimOrderErrorDto(
    val limitOrderCount: Int?,
    errorCode: ErrorCodeDto?,
    displayMessage: String?,
    message: String?
) : ErrorDto(errorCode, displayMessage, message) {

    override fun toString(): String {
        return "ClaimOrderErrorDto(displayMessage=$displayMessage, errorCode=$errorCode, " +
            "message=$message, limitOrderCount=$limitOrderCount)"
    }
}
