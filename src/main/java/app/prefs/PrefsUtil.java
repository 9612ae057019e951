/*
 * Reads typed values from SharedPreferences with a caller-supplied default: enum names are parsed
 * through GeoUtil.parseEnum, and other types are decoded from stored JSON with a Moshi
 * JsonAdapter.
 */
package app.prefs;

import android.content.SharedPreferences;

import com.squareup.moshi.JsonAdapter;
import app.ui.common.GeoUtil;

public final class PrefsUtil {
    /**
     * The default's name is passed as getString's fallback, so a missing key parses back to the
     * default, and an unknown stored name also yields it. The default must be non-null, because
     * its name() is called first.
     */
    public static final <T extends Enum<T>> T getRequiredEnum(SharedPreferences sharedPreferences, Class<T> clazz, String str, T t) {
        GeoUtil geoUtil = GeoUtil.INSTANCE;
        String name = t.name();
        T parsed = geoUtil.parseEnum(clazz, sharedPreferences.getString(str, name), t);
        if (parsed != null) {
            return parsed;
        }
        throw new IllegalStateException("Required value was null.".toString());
    }

    /**
     * Any failure, including a missing key, a JSON parse error or a null decode result, is caught,
     * and the default t is returned.
     */
    public static final <T> T getConvertedValue(SharedPreferences sharedPreferences, JsonAdapter<T> converter, String str, T t) {
        try {
            String string = sharedPreferences.getString(str, null);
            if (string != null) {
                T converted = converter.fromJson(string);
                if (converted != null) {
                    return converted;
                }
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            throw new IllegalArgumentException("Required value was null.".toString());
        } catch (Exception unused) {
            return t;
        }
    }

    /**
     * Unlike getRequiredEnum, this accepts a null default and can then return null, for example
     * when the key is absent.
     */
    public static final <T extends Enum<T>> T getEnumValue(SharedPreferences sharedPreferences, Class<T> clazz, String str, T t) {
        return GeoUtil.INSTANCE.parseEnum(clazz, sharedPreferences.getString(str, t != null ? t.name() : null), t);
    }
}
