/*
 * Builds a separate Dagger stack for the data API. A Moshi with the DataEnum adapter factory and
 * an OkHttpClient named data feed one Retrofit, which uses an error-mapping call adapter, and
 * CommonDataInfraService is created from that Retrofit. The data client adds timeouts and an
 * API-key header to the injected client. Every provider is a singleton, so the component holding
 * this module shares one of each.
 */
package network.data.common

import javax.inject.Named
import com.melvarel.agentapp.R
import android.content.Context
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.fenvinex.android.network.lastmile.common.model.ApiErrorChecker
import net.fenvinex.android.network.lastmile.common.model.ApiException
import network.core.ErrorHandler
import app.base.android.service.status.notifier.StateNotifier
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.architecture.core.MoshiFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

@Module
class CommonDataModule {

    @Singleton
    @Provides
    fun provideCommonDataInfraService(retrofit: Retrofit): CommonDataInfraService {
        return retrofit.create(CommonDataInfraService::class.java)
    }

    @Singleton
    @Provides
    fun provideApiKey(context: Context): String {
        return context.getString(R.string.data_api_key)
    }

    @Singleton
    @Provides
    fun provideMoshi(): Moshi = MoshiFactory.buildMoshi {
        add(DataEnumAdapterFactory())
    }

    @Singleton
    @Provides
    fun provideRetrofit(
        config: CommonDataConfig,
        @Named("data") client: OkHttpClient,
        moshi: Moshi,
        errorHandler: ErrorHandler
    ): Retrofit {
        return with(Retrofit.Builder()) {
            baseUrl(config.baseUrl())
            addConverterFactory(MoshiConverterFactory.create(moshi))
            addCallAdapterFactory(errorHandler)
            client(client)
            build()
        }
    }

    @Singleton
    @Provides
    fun provideErrorHandler(context: Context): ErrorHandler = object : ErrorHandler() {
        override fun mapError(throwable: Throwable): Throwable {
            return super.mapError(throwable).apply {
                // Network failures are signalled to the app and reported
                if ((this is ApiException && errorType == ApiException.ErrorType.NETWORK) || ApiErrorChecker.isNetworkError(this)) {
                    StateNotifier.notifyNetworkError(context)
                    ErrorReporter.report(
                        Exception(
                            "NetworkException from <data common> module",
                            this
                        )
                    )
                }
            }
        }
    }

    @Singleton
    @Provides
    @Named("data")
    fun provideOkHttpClient(
        client: OkHttpClient,
        apiKey: String
    ): OkHttpClient {
        // Each timeout is 30_000 ms, that is 30 seconds. header replaces any x-api-key value
        // already on the request rather than adding a second one.
        return client.newBuilder().apply {
            connectTimeout(30_000L, TimeUnit.MILLISECONDS)
            readTimeout(30_000L, TimeUnit.MILLISECONDS)
            writeTimeout(30_000L, TimeUnit.MILLISECONDS)
            addInterceptor { chain ->
                val request = chain.request().newBuilder().apply {
                    header("x-api-key", apiKey)
                }.build()
                chain.proceed(request)
            }
        }.build()
    }
}
