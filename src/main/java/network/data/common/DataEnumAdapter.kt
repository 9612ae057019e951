/*
 * Maps DataEnum values to and from their code string. fromJson returns the constant whose code
 * equals the JSON string, or null when none matches. toJson writes the code.
 */
package network.data.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import net.fenvinex.android.network.data.common.model.DataEnum
import java.lang.reflect.Type

@Suppress("UNCHECKED_CAST")
internal class DataEnumAdapter(private val type: Type) : JsonAdapter<DataEnum>() {

    override fun fromJson(reader: JsonReader?): DataEnum? {
        val value = reader?.nextString()
        return (type as Class<DataEnum>).enumConstants?.find { it.code == value }
    }

    override fun toJson(writer: JsonWriter?, value: DataEnum?) {
        if (value == null) writer?.nullValue() else writer?.value(value.code)
    }
}
