/*
 * Converts between java.util.Date and JSON strings for Moshi. Writing always uses the US-locale
 * format. Reading tries the locale format, the US format, two UTC ISO-8601 forms and a plain
 * year-month-day form, in that order, and returns the first success. Each DateFormat is locked
 * while in use, because DateFormat keeps mutable state and one adapter may serve several threads.
 */
package net.fenvinex.android.architecture.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateAdapter @JvmOverloads constructor(
    private val usFormat: DateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US),
    private val localeFormat: DateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM)
) : JsonAdapter<Date>() {

    /**
     * Both formats use the same pattern and differ only in locale, so month or day names can match
     * either US or device text.
     */
    constructor(pattern: String) : this(
        SimpleDateFormat(pattern, Locale.US),
        SimpleDateFormat(pattern, Locale.getDefault())
    )

    /**
     * The trailing Z is a quoted literal, so it is matched as text; the UTC zone makes the parsed
     * fields count as UTC.
     */
    private val isoFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    private val isoMillisFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * No zone is set, so a bare date parses as midnight in the device's default zone.
     */
    private val dateOnlyFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * A null reader or a JSON null gives null. Any other token is read as a string.
     */
    override fun fromJson(reader: JsonReader?): Date? = reader?.let {
        if (it.peek() == JsonReader.Token.NULL) it.nextNull<Date>() else parseDate(it.nextString())
    }

    override fun toJson(writer: JsonWriter?, value: Date?) {
        writer ?: return
        if (value == null) {
            writer.nullValue()
        } else {
            synchronized(usFormat) {
                writer.value(usFormat.format(value))
            }
        }
    }

    override fun toString(): String = "${DateAdapter::class.java.simpleName}(${localeFormat::class.java.simpleName})"

    // Tries each format in turn; if all fail, the last failure is reported.
    private fun parseDate(value: String): Date {
        return listOf(
            localeFormat,
            usFormat,
            isoFormat,
            isoMillisFormat,
            dateOnlyFormat
        ).fold<DateFormat, Exception?>(null) { _, format ->
            try {
                // Because fold is inline, this return leaves parseDate at the first format that
                // parses; a failure becomes the accumulator passed to the next step.
                return synchronized(format) {
                    requireNotNull(format.parse(value))
                }
            } catch (e: Exception) {
                e
            }
        }.let { throw IOException(value, it) }
    }
}
