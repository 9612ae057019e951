package net.fenvinex.android.architecture.core

import android.location.Location
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Date

object MoshiFactory {
    private fun createDefaultDateAdapter(): DateAdapter {
        // One pattern serves both the US-locale and the default-locale formats.
        return DateAdapter("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
    }

    fun buildMoshi(
        dateAdapter: JsonAdapter<Date> = createDefaultDateAdapter(),
        configure: (Moshi.Builder.() -> Unit)? = null
    ): Moshi = Moshi.Builder().apply {
        // A null JSON date reads as null. Moshi asks adapters in the order they were added. These three therefore take precedence
        // over any added in configure, and the reflective factory comes last as the fallback.
        add(Date::class.java, dateAdapter.nullSafe())
        add(Location::class.java, LocationAdapter())
        add(RawJson::class.java, RawJson.adapter())
        configure?.invoke(this)
        add(KotlinJsonAdapterFactory())
    }.build()

    class Builder(
        private val dateAdapter: JsonAdapter<Date> = createDefaultDateAdapter(),
        private val configuration: (Moshi.Builder.() -> Unit)? = null
    ) {
        // Runs the given configuration after the one already set.
        fun configure(configure: Moshi.Builder.() -> Unit): Builder = Builder(dateAdapter) {
            configuration?.invoke(this)
            configure()
        }

        fun build(): Moshi = buildMoshi(dateAdapter, configuration)
    }
}
