/*
 * Moshi-mapped error body holding a nullable code and two nullable message strings; the class is
 * open, so subclasses inherit these fields.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

import java.io.Serializable

open class ErrorDto(
    @Json(name = "errorCode") val errorCode: ErrorCodeDto?,
    @Json(name = "displayMessage") val displayMessage: String?,
    @Json(name = "message") val message: String?
) : Serializable {

    /**
     * Null fields appear as the text null.
     */
    override fun toString(): String {
        return "ErrorDto(displayMessage=$displayMessage, errorCode=$errorCode, message=$message)"
    }
}
