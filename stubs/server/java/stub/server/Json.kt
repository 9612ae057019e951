// Part of the stand-in for the app's server (stubs/server): JSON, dates, envelopes and request reading.
package stub.server

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** A business error: sent as HTTP 200 with {"success":false,"error":{...}}. */
class ApiError(
    val code: String,
    val displayMessage: String,
    val extra: Map<String, Any?> = emptyMap()
) : RuntimeException("$code: $displayMessage")

/** An HTTP-level failure (401 for a missing or unknown token, 404 for an unknown path). */
class HttpFailure(val status: Int, val code: String, message: String) : RuntimeException(message)

object Json {
    private val moshi: Moshi = Moshi.Builder().build()
    private val mapAdapter = moshi.adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )
    private val anyAdapter = moshi.adapter(Any::class.java)

    fun parseObject(text: String): Map<String, Any?> =
        if (text.isBlank()) emptyMap() else mapAdapter.fromJson(text) ?: emptyMap()

    fun parseAny(text: String): Any? = if (text.isBlank()) null else anyAdapter.fromJson(text)

    fun write(value: Any?): String = anyAdapter.serializeNulls().toJson(value)

    fun ok(payload: Map<String, Any?> = emptyMap()): Map<String, Any?> =
        linkedMapOf<String, Any?>("success" to true).apply { putAll(payload) }

    fun error(code: String, displayMessage: String, extra: Map<String, Any?> = emptyMap()): Map<String, Any?> =
        linkedMapOf(
            "success" to false,
            "error" to linkedMapOf<String, Any?>(
                "errorCode" to code,
                "displayMessage" to displayMessage,
                "message" to code
            ).apply { putAll(extra) }
        )
}

object Dates {
    private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    fun iso(date: Date?): String? = date?.let { format().format(it) }

    /** Any ISO-8601 instant or offset time, a plain date, or "now", "now+90m", "now-2h", "now-1d" (seed data). */
    fun parse(text: String?): Date? {
        if (text.isNullOrBlank()) return null
        val s = text.trim()
        if (s.startsWith("now")) {
            val rest = s.removePrefix("now")
            if (rest.isEmpty()) return Date()
            val sign = if (rest[0] == '-') -1 else 1
            val amount = rest.substring(1, rest.length - 1).toLong()
            val unit = when (rest.last()) { 's' -> 1000L; 'm' -> 60_000L; 'h' -> 3_600_000L; 'd' -> 86_400_000L
                else -> throw IllegalArgumentException("bad relative date $s") }
            return Date(System.currentTimeMillis() + sign * amount * unit)
        }
        runCatching { return Date.from(Instant.parse(s)) }
        runCatching { return Date.from(OffsetDateTime.parse(s).toInstant()) }
        // The app's own format: "2025-01-01T09:00:00.000+0900".
        runCatching { return Date.from(OffsetDateTime.parse(s, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxx")).toInstant()) }
        runCatching { return Date.from(LocalDate.parse(s).atStartOfDay().toInstant(ZoneOffset.UTC)) }
        throw ApiError("BAD_DATA_FORMAT", "날짜 형식이 올바르지 않습니다: $s")
    }
}

/** Typed reads from a parsed JSON object (numbers come as Double). */
@Suppress("UNCHECKED_CAST")
class Fields(val map: Map<String, Any?>) {
    fun has(name: String) = map[name] != null
    fun str(name: String): String? = map[name]?.let { if (it is Double && it == Math.floor(it)) it.toLong().toString() else it.toString() }
    fun reqStr(name: String): String = str(name)?.takeIf { it.isNotEmpty() } ?: missing(name)
    fun long(name: String): Long? = when (val v = map[name]) {
        null -> null
        is Number -> v.toLong()
        is String -> v.toLongOrNull() ?: throw ApiError("BAD_DATA_FORMAT", "$name 값이 올바르지 않습니다.")
        else -> throw ApiError("BAD_DATA_FORMAT", "$name 값이 올바르지 않습니다.")
    }
    fun reqLong(name: String): Long = long(name) ?: missing(name)
    fun int(name: String): Int? = long(name)?.let { if (it > Int.MAX_VALUE) Int.MAX_VALUE else it.toInt() }
    fun double(name: String): Double? = (map[name] as? Number)?.toDouble() ?: (map[name] as? String)?.toDoubleOrNull()
    fun bool(name: String): Boolean? = when (val v = map[name]) { is Boolean -> v; is String -> v.toBoolean(); else -> null }
    fun obj(name: String): Fields? = (map[name] as? Map<String, Any?>)?.let { Fields(it) }
    fun list(name: String): List<Any?>? = map[name] as? List<Any?>
    fun objList(name: String): List<Fields> = list(name).orEmpty().map { Fields(it as Map<String, Any?>) }
    fun strList(name: String): List<String>? = list(name)?.map { it.toString() }
    fun date(name: String): Date? = Dates.parse(str(name))
    fun raw(name: String): Any? = map[name]

    private fun missing(name: String): Nothing = throw ApiError("INVALID_PARAMETER", "필수 값($name)이 없습니다.")
}

fun money(amount: Long?): Map<String, Any?>? = amount?.let { linkedMapOf("amount" to it.toDouble(), "currency" to "KRW") }

/** A MoneyDto in a request: {"amount":..., "currency":"KRW"}. */
fun Fields.moneyAmount(name: String): Long? = obj(name)?.double("amount")?.let { Math.round(it) }

/** Paging the way the app's list calls send it: page from 0, size up to Int.MAX_VALUE. */
fun <T> page(items: List<T>, page: Int?, size: Int?): Pair<List<T>, Map<String, Any?>> {
    val p = (page ?: 0).coerceAtLeast(0)
    val s = (size ?: 20).coerceAtLeast(1)
    val from = p.toLong() * s
    val slice = if (from >= items.size) emptyList() else items.subList(from.toInt(), minOf(items.size.toLong(), from + s).toInt())
    val totalPages = ((items.size.toLong() + s - 1) / s).toInt()
    return slice to linkedMapOf(
        "hasNext" to (from + s < items.size),
        "hasPrevious" to (p > 0 && items.isNotEmpty()),
        "totalItems" to items.size,
        "totalPages" to totalPages
    )
}
