/*
 * Converts a Bundle key by key through toJsonValue, recursing into nested bundles, collections and
 * arrays; any failure anywhere makes the whole result null.
 */
package eventlog.client.core.util.bundle.json

import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject

/** Turns a Bundle into JSON: nested bundles become objects, arrays and lists become arrays. */
object BundleJson {

    /** Null when a value cannot be put into JSON. */
    @JvmStatic
    fun toJson(bundle: Bundle): JSONObject? = try {
        JSONObject().apply {
            // Keys come in the Bundle's keySet order, which is not defined.
            for (key in bundle.keySet()) {
                // Bundle.get is deprecated but is needed here, as the value's type is not known.
                @Suppress("DEPRECATION")
                put(key, toJsonValue(bundle.get(key)))
            }
        }
    } catch (e: Exception) {
        // This also catches the JSONException that JSONObject.put and JSONArray.put throw for a
        // NaN or infinite double.
        null
    }

    /**
     * A Float is widened to Double, any other Number such as Short or Byte becomes a Long, and
     * anything else becomes its toString, so a Char x turns into the string "x".
     */
    private fun toJsonValue(value: Any?): Any? = when (value) {
        // JSONObject.NULL keeps the key, whereas putting a plain null would remove it.
        null -> JSONObject.NULL
        is Bundle -> toJson(value) ?: throw IllegalArgumentException("bundle not convertible")
        is Collection<*> -> JSONArray().apply { value.forEach { put(toJsonValue(it)) } }
        is Array<*> -> JSONArray().apply { value.forEach { put(toJsonValue(it)) } }
        is IntArray -> JSONArray().apply { value.forEach { put(it) } }
        is LongArray -> JSONArray().apply { value.forEach { put(it) } }
        is DoubleArray -> JSONArray().apply { value.forEach { put(it) } }
        is FloatArray -> JSONArray().apply { value.forEach { put(it.toDouble()) } }
        is BooleanArray -> JSONArray().apply { value.forEach { put(it) } }
        is String, is Boolean, is Int, is Long, is Double -> value
        is Float -> value.toDouble()
        is Number -> value.toLong()
        else -> value.toString()
    }
}
