/*
 * Dagger module that exposes a single singleton TreatmentClient. Only provideTreatmentClient is
 * annotated; it calls the plain helper methods directly, in a fixed order. First it derives a
 * client from the shared OkHttpClient, with an AuthInterceptor and 30-second timeouts. Next it
 * builds a Moshi that carries DateAdapter and a Retrofit that uses that client, the Moshi
 * converter and the error-handling call adapter. Finally it creates the TreatmentClient from that
 * Retrofit.
 */
package com.melvarel.agentapp.v3.common.service.abtest

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import android.content.Context
import com.squareup.moshi.Moshi
import com.melvarel.agentapp.R
import java.util.concurrent.TimeUnit
import com.melvarel.agentapp.v3.common.service.api.abtest.TreatmentClient
import lib.client.core.network.infra.config.ServerUrl
import lib.common.base.network.calladapter.ErrorHandlingCallAdapterFactory
import network.data.common.DateAdapter
import net.fenvinex.android.architecture.core.MoshiFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
class AbTestModule {
  companion object

  /**
   * The base URL goes through ServerUrl.resolve rather than being used as written.
   */
  fun provideAbTestRetrofit(okHttpClient: OkHttpClient, moshi: Moshi, errorHandlingCallAdapterFactory: ErrorHandlingCallAdapterFactory): Retrofit =
    Retrofit.Builder().run {
      baseUrl(ServerUrl.resolve("https://abtestplatform.msa.app.example/"))
      addConverterFactory(MoshiConverterFactory.create(moshi))
      addCallAdapterFactory(errorHandlingCallAdapterFactory)
      client(okHttpClient)
    }.build()


  fun provideMoshi(): Moshi = MoshiFactory.buildMoshi(DateAdapter())

  fun provideAbTestOkHttpClient(okHttpClient: OkHttpClient, context: Context): OkHttpClient {
    // The key is read from string resources on each call, which here means once per graph.
    val apiKey = context.getString(R.string.abtest_api_key)
    // newBuilder leaves the injected client untouched, so the interceptor and timeouts apply only
    // to the derived client.
    return okHttpClient.newBuilder()
      .addInterceptor(AuthInterceptor(apiKey))
      .apply {
        // 30 * 1000L = 30,000 ms, or 30 seconds, used for connect, write and read alike.
        val timeOutMilliSec = 30 * 1000L
        connectTimeout(timeOutMilliSec, TimeUnit.MILLISECONDS)
        writeTimeout(timeOutMilliSec, TimeUnit.MILLISECONDS)
        readTimeout(timeOutMilliSec, TimeUnit.MILLISECONDS)
      }
      .build()
  }

  fun provideErrorHandlingCallAdapterFactory() = ErrorHandlingCallAdapterFactory()

  fun provideAbTestApi(retrofit: Retrofit): TreatmentClient = retrofit.create(TreatmentClient::class.java)

  /**
   * The graph's TreatmentClient, on its own client, Moshi and Retrofit from the methods above.
   */
  @Provides
  @Singleton
  fun provideTreatmentClient(okHttpClient: OkHttpClient, context: Context): TreatmentClient =
    provideAbTestApi(
      provideAbTestRetrofit(provideAbTestOkHttpClient(okHttpClient, context), provideMoshi(), provideErrorHandlingCallAdapterFactory())
    )
}
