/*
 * Supplies DataEnumAdapter for classes implementing DataEnum and returns null otherwise, so Moshi
 * tries its next factory. nullSafe turns JSON null into null without calling nextString.
 */
package network.data.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import net.fenvinex.android.network.data.common.model.DataEnum
import java.lang.reflect.Type

@Suppress("ReturnCount")
internal class DataEnumAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type !is Class<*> || !DataEnum::class.java.isAssignableFrom(type)) return null
        return DataEnumAdapter(type).nullSafe()
    }
}
