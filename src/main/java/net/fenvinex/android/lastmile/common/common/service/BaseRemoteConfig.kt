/*
 * Keeps configuration values as a string map read from an XML resource. The map is loaded on the
 * first getter call and reloaded by fetch; getLong and getBoolean parse the raw strings and fall
 * back to 0 or false where a key is missing or unreadable, while getStringOrThrow has no fallback.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.Context
import androidx.annotation.XmlRes
import com.squareup.otto.Bus
import io.reactivex.Completable
import org.xmlpull.v1.XmlPullParser

/**
 * Remote configuration values. Firebase Remote Config is not part of this build, so the values
 * are the defaults shipped in the app's defaults XML (`<defaultsMap><entry><key/><value/></entry>`).
 */
interface BaseRemoteConfig : RemoteConfigService {

    abstract class Impl(
        context: Context,
        /** For subclasses that announce configuration changes. */
        protected val bus: Bus,
        @XmlRes private val defaultsResId: Int
    ) : BaseRemoteConfig {

        /**
         * The application context is kept rather than the given one, so holding this object does
         * not hold an activity.
         */
        private val appContext = context.applicationContext

        /**
         * Null until the first read; each load replaces the whole map in one assignment, so a
         * reader sees either the old or the new map, never a half-filled one.
         */
        @Volatile
        private var loaded: Map<String, String>? = null

        private val values: Map<String, String>
            get() = loaded ?: readDefaults().also { loaded = it }

        /** Reloads the values from their source, the defaults XML. */
        override fun fetch(): Completable = Completable.fromAction { loaded = readDefaults() }

        /**
         * The value is trimmed before parsing: " 42 " gives 42, while "abc", an empty value or a
         * missing key give 0.
         */
        fun getLong(key: String): Long = values[key]?.trim()?.toLongOrNull() ?: 0L

        /**
         * Kotlin's toBoolean ignores case, so "TRUE" gives true; any other text, including "yes",
         * gives false.
         */
        fun getBoolean(key: String): Boolean = values[key]?.trim()?.toBoolean() ?: false

        /**
         * Returns the raw, untrimmed value; an entry with an empty value tag returns "" rather
         * than throwing.
         */
        fun getStringOrThrow(key: String): String =
            values[key] ?: throw IllegalArgumentException("no remote config value for $key")

        /**
         * Walks the parser's events, remembering the open tag so text goes to key or value; an
         * entry is stored only at its end tag and only if it had a key, so
         * <entry><key>a</key><value>5</value></entry> yields a=5, and an entry without a value
         * yields a="". A repeated key keeps its last value.
         */
        private fun readDefaults(): Map<String, String> {
            val result = HashMap<String, String>()
            appContext.resources.getXml(defaultsResId).use { parser ->
                var key: String? = null
                var value: String? = null
                var tag: String? = null
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    when (parser.eventType) {
                        XmlPullParser.START_TAG -> {
                            tag = parser.name
                            // A new entry clears the previous pair, so a missing value does not
                            // inherit the one before.
                            if (tag == "entry") {
                                key = null
                                value = null
                            }
                        }
                        XmlPullParser.TEXT -> when (tag) {
                            "key" -> key = parser.text.trim()
                            "value" -> value = parser.text
                        }
                        XmlPullParser.END_TAG -> {
                            if (parser.name == "entry") {
                                val k = key
                                if (k != null) result[k] = value ?: ""
                            }
                            // Clearing the tag on every end tag keeps whitespace between elements
                            // from being read as key or value text.
                            tag = null
                        }
                    }
                }
            }
            return result
        }
    }
}
