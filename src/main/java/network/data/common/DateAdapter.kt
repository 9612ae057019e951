/*
 * Converts Date to and from JSON strings in UTC. Non-null output always uses the millisecond
 * pattern with a zone offset. Input tries each entry of PATTERNS in order and throws
 * JsonDataException if none parses. SimpleDateFormat is not thread-safe, so each format is used
 * only under a lock.
 */
package network.data.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class DateAdapter : JsonAdapter<Date>() {
    private val formatLazy = lazy {
        SimpleDateFormat(PATTERN, Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }
    private val outputFormat by formatLazy

    private val parsers = run {
        PATTERNS.map {
            SimpleDateFormat(it, Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
        }
    }

    override fun fromJson(reader: JsonReader?): Date? {
        return reader?.nextString()?.let { string ->
            synchronized(parsers) {
                // parse succeeds when only the leading part of the string matches, so the
                // date-only pattern comes last; placed earlier, it would accept full timestamps
                // and drop the time. The return exits fromJson directly because forEach is inline.
                parsers.forEach {
                    try {
                        return it.parse(string)
                    } catch (e: ParseException) {
                        // Ignore
                    }
                }
            }
            throw JsonDataException(
                "Unparseable date: \"$string\". Supported formats: ${PATTERNS.joinToString(", ")}"
            )
        }
    }

    override fun toJson(writer: JsonWriter?, value: Date?) {
        if (value == null) writer?.nullValue() else synchronized(outputFormat) {
            writer?.value(outputFormat.format(value))
        }
    }

    companion object {
        private const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZZ"
        private val PATTERNS = arrayListOf(PATTERN, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd")
    }
}
