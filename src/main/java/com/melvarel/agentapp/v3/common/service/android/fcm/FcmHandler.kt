/*
 * Declares a handler for FCM data payloads, plus default helpers that read typed values from the
 * string map. Each helper returns null when the key is absent.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

interface FcmHandler {
    @Throws(FcmHandlingException::class)
    fun handle(data: Map<String, String>, priority: Long)

    /**
     * Any value other than "true" (ignoring case) gives false, not null.
     */
    fun Map<String, String>.getBoolean(key: String): Boolean? =
        this[key]?.toBoolean()

    /**
     * Unparsable text gives null, as in getLong and getDouble.
     */
    fun Map<String, String>.getInt(key: String): Int? =
        this[key]?.toIntOrNull()

    fun Map<String, String>.getLong(key: String): Long? =
        this[key]?.toLongOrNull()

    fun Map<String, String>.getDouble(key: String): Double? =
        this[key]?.toDoubleOrNull()

    /**
     * An unknown name makes valueOf throw IllegalArgumentException instead of returning null.
     */
    fun <T : Enum<T>> Map<String, String>.getEnum(
        key: String,
        klass: Class<T>
    ): T? = this[key]?.let { java.lang.Enum.valueOf(klass, it) }

    fun Map<String, String>.getDate(key: String, format: String): Date? {
        return this[key]?.let {
            // Parses in the device locale; any parse failure becomes null.
            val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
            try {
                simpleDateFormat.parse(it)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun <T> Map<String, String>.getObject(
        key: String,
        moshi: Moshi,
        klass: Class<T>
    ): T? {
        // The adapter is built even when the key is missing; malformed JSON is not caught here.
        val adapter: JsonAdapter<T> = moshi.adapter(klass)
        return this[key]?.let { adapter.fromJson(it) }
    }

    fun <T> Map<String, String>.getObject(
        key: String,
        moshi: Moshi,
        type: Type
    ): T? {
        // Takes a Type for generic targets such as parameterized lists.
        val adapter: JsonAdapter<T> = moshi.adapter(type)
        return this[key]?.let { adapter.fromJson(it) }
    }
}
