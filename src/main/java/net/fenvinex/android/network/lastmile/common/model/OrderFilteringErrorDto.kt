/*
 * Error payload for order filtering that adds a remaining-seconds count to the common error fields
 * it passes on to ErrorDto.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

class OrderFilteringErrorDto(
    @Json(name = "remainingSeconds")
    val remainingSeconds: Long?,
    errorCode: ErrorCodeDto?,
    displayMessage: String?,
    message: String?
) : ErrorDto(errorCode, displayMessage, message) {

    /**
     * Lists the inherited fields together with remainingSeconds, the only property declared here.
     */
    override fun toString(): String {
        return "OrderFilteringErrorDto(displayMessage=$displayMessage, errorCode=$errorCode, " +
            "message=$message, remainingSeconds=$remainingSeconds)"
    }
}
