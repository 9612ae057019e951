/*
 * Builds the collector's network and storage objects from a context, a CollectorConfig and a base
 * OkHttpClient. JSON flows through one Moshi instance, which the Retrofit builder uses for request
 * and response bodies. Retrofit in turn produces the LogApi. The methods depend on each other's
 * results, so callers must build Moshi and the HTTP client before Retrofit, Retrofit before
 * LogApi, and the database before either DAO. The HTTP client is a derived copy of the given one
 * with 30-second connect, write and read timeouts.
 */
package net.fenvinex.android.logcollector.internal

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import net.fenvinex.android.logcollector.internal.persist.CollectorDatabase
import net.fenvinex.android.logcollector.internal.persist.LogDao
import net.fenvinex.android.logcollector.internal.persist.MetaDao
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import sdk.log.collector.api.CollectorConfig

class CollectorModule {
    companion object

    fun provideLogApi(
            retrofit: Retrofit
    ): LogApi {
        return retrofit.create(LogApi::class.java)
    }

    fun provideDatabase(
            context: Context,
            config: CollectorConfig
    ): CollectorDatabase {
        return CollectorDatabase.create(context, config)
    }

    fun provideLogDao(
            database: CollectorDatabase
    ): LogDao {
        return database.logDao()
    }

    fun provideMetaDao(
            database: CollectorDatabase
    ): MetaDao {
        return database.metaDao()
    }

    fun provideMoshi(): Moshi {
        // run returns its last call's value, so the instance comes from the final build() after all
        // registrations.
        return Moshi.Builder().run {
            add(AppStateAdapter())
            // Date fields are written and read as RFC 3339 strings; nullSafe lets a null Date
            // become JSON null instead of reaching the adapter.
            add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
            // Moshi consults adapters in the order added, so the reflective Kotlin factory goes
            // last and only handles types that AppStateAdapter and the Date adapter do not.
            add(KotlinJsonAdapterFactory())
            build()
        }
    }

    fun provideHttpClient(
            client: OkHttpClient
    ): OkHttpClient {
        // newBuilder derives a client that shares the base client's pool and dispatcher; the
        // timeouts apply only to the returned client.
        return client.newBuilder().run {
            connectTimeout(30000, TimeUnit.MILLISECONDS)
            writeTimeout(30000, TimeUnit.MILLISECONDS)
            readTimeout(30000, TimeUnit.MILLISECONDS)
            build()
        }
    }

    fun provideRetrofit(
            config: CollectorConfig,
            client: OkHttpClient,
            moshi: Moshi
    ): Retrofit {
        return Retrofit.Builder().run {
            baseUrl(config.baseUrl)
            // Retrofit uses the first converter that accepts a type, and Moshi accepts nearly any
            // type, so scalars come first to keep String and primitive bodies as plain text.
            addConverterFactory(ScalarsConverterFactory.create())
            addConverterFactory(MoshiConverterFactory.create(moshi))
            // Lets LogApi methods return RxJava 2 types instead of Call.
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            client(client)
            build()
        }
    }
}
