/*
 * Builds a new format on every call; only ParseException becomes null, and any text after the
 * parsed part is ignored.
 */
package shared.lib.core.common.util.date.ext

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Parses the text with the pattern in the device's time zone; null when it doesn't parse.
 */
fun String.toDate(pattern: String): Date? = try {
    SimpleDateFormat(pattern, Locale.getDefault()).parse(this)
} catch (e: ParseException) {
    null
}
