package core.app.android.common.data.settings.prefs

import android.content.SharedPreferences
import app.prefs.PrefsUtil
import com.squareup.moshi.JsonAdapter

/** The stored enum, or [default] when the key is missing or holds no constant of [clazz]. */
fun <T : Enum<T>> SharedPreferences.getRequiredEnum(clazz: Class<T>, key: String, default: T): T =
    PrefsUtil.getRequiredEnum(this, clazz, key, default)

/** The stored enum, or [default] (which may be null). Two calls, as Kotlin types a nullable T only per branch here. */
fun <T : Enum<T>> SharedPreferences.getEnumValue(clazz: Class<T>, key: String, default: T?): T? =
    if (default != null) PrefsUtil.getEnumValue(this, clazz, key, default) else PrefsUtil.getEnumValue(this, clazz, key, null)

/** The stored JSON read through [converter], or [default] when it is missing or unreadable. */
fun <T> SharedPreferences.getConvertedValue(converter: JsonAdapter<T>, key: String, default: T): T =
    PrefsUtil.getConvertedValue(this, converter, key, default)
