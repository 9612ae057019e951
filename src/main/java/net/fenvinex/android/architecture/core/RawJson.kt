/*
 * Wraps a JSON fragment as a value whose Moshi adapter copies the text through unchanged in both
 * directions. Two values are equal when their text is equal.
 */
package net.fenvinex.android.architecture.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import okio.Buffer

/**
 * JSON text that is written into a document as is, not as a quoted string.
 */
class RawJson(val json: String) {

    override fun equals(other: Any?): Boolean = other is RawJson && other.json == json

    override fun hashCode(): Int = json.hashCode()

    override fun toString(): String = json

    private class Adapter : JsonAdapter<RawJson>() {
        override fun fromJson(reader: JsonReader): RawJson? {
            if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
            // nextSource streams the whole next value as its JSON text, objects and arrays
            // included, instead of parsing it.
            return RawJson(reader.nextSource().use { it.readUtf8() })
        }

        override fun toJson(writer: JsonWriter, value: RawJson?) {
            if (value == null) {
                writer.nullValue()
            } else {
                // Writing through a source puts the text in unquoted and unescaped.
                writer.value(Buffer().writeUtf8(value.json))
            }
        }
    }

    companion object {
        /**
         * nullSafe wraps the adapter so that a JSON null maps to a null RawJson.
         */
        fun adapter(): JsonAdapter<RawJson> = Adapter().nullSafe()
    }
}
