/*
 * Extends ErrorDto with remainingSeconds, which may be null, and passes the other three fields to
 * the parent constructor.
 */
package net.fenvinex.android.network.lastmile.common.model

/**
 * Error PICKUP_DELAY_TIME_DISABLED; remainingSeconds tells how long until the delay may be set again.
 */
class PickupDelayTimeErrorDto(
    val remainingSeconds: Long?,
    errorCode: ErrorCodeDto?,
    displayMessage: String?,
    message: String?
) : ErrorDto(errorCode, displayMessage, message) {

    /**
     * ServerException uses error.toString() as its message, so this override makes
     * remainingSeconds appear in that message too.
     */
    override fun toString(): String {
        return "PickupDelayTimeErrorDto(displayMessage=$displayMessage, errorCode=$errorCode, " +
            "message=$message, remainingSeconds=$remainingSeconds)"
    }
}
