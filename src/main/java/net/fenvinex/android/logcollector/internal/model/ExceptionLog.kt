/*
 * An exception record: class, optional message, stack trace as text and a crash flag; type is
 * fixed, and time defaults to when the object is built.
 */
package net.fenvinex.android.logcollector.internal.model

import com.squareup.moshi.Json
import java.util.Date

data class ExceptionLog(
    @Json(name = "type") val type: String = "exception",
    @Json(name = "exception") val exception: String,
    @Json(name = "message") val message: String?,
    @Json(name = "stackTrace") val stackTrace: String,
    // True when the exception ended the app.
    @Json(name = "crash") val crash: Boolean,
    @Json(name = "time") val time: Date = Date()
)
