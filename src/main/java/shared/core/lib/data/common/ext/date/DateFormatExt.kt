package shared.core.lib.data.common.ext.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats with the pattern in the device locale: "yyyy.MM.dd" gives "2020.03.05".
 */
fun Date.formatDate(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)
