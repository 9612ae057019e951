/*
 * Builds the graph's singleton UploadApi the same way. provideUploadApi calls the unannotated
 * helpers in order. First it derives a client from the shared OkHttpClient, with 30-second
 * timeouts and the AppAuthInterceptor taken from the graph. Next it builds a Moshi with
 * DateAdapter and a Retrofit that uses that client, the Moshi converter and
 * ErrorHandlingCallAdapterFactory. Finally it creates UploadApi from that Retrofit.
 */
package com.melvarel.agentapp.v3.common.service.imageupload

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import lib.client.core.network.infra.config.ServerUrl
import lib.common.base.network.calladapter.ErrorHandlingCallAdapterFactory
import lib.common.base.network.http.interceptor.AppAuthInterceptor
import network.data.common.DateAdapter
import net.fenvinex.android.architecture.core.MoshiFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * 이미지 업로드 API를 위한 Retrofit, Moshi, 인터셉션 설정
 */
@Module
class ImageUploadModule {
  companion object

  fun provideMoshi(): Moshi = MoshiFactory.buildMoshi(DateAdapter())

  fun provideErrorHandlingCallAdapterFactory(): ErrorHandlingCallAdapterFactory =
    ErrorHandlingCallAdapterFactory()

  /**
   * Works on a copy from newBuilder, so the injected client keeps its own timeouts and
   * interceptors.
   */
  fun provideImageUploadOkHttpClient(
    okHttpClient: OkHttpClient,
    authInterceptor: AppAuthInterceptor,
  ): okhttp3.OkHttpClient =
    with(okHttpClient.newBuilder()) {
      // 30000 ms is 30 seconds.
      connectTimeout(30000L, TimeUnit.MILLISECONDS)
      writeTimeout(30000L, TimeUnit.MILLISECONDS)
      readTimeout(30000L, TimeUnit.MILLISECONDS)
      // The interceptor is added only to this derived client and not to the injected one.
      addInterceptor(authInterceptor)
      build()
    }

  fun provideImageUploadRetrofit(
    okHttpClient: okhttp3.OkHttpClient,
    moshi: Moshi,
    errorHandlingCallAdapterFactory: ErrorHandlingCallAdapterFactory,
  ): Retrofit =
    with(Retrofit.Builder()) {
      // The host is passed through ServerUrl.resolve before Retrofit uses it.
      baseUrl(ServerUrl.resolve("https://image-upload.app.example/"))
      addConverterFactory(MoshiConverterFactory.create(moshi))
      addCallAdapterFactory(errorHandlingCallAdapterFactory)
      client(okHttpClient)
      build()
    }

  /**
   * Creates a Retrofit proxy for UploadApi; provideUploadApi calls this, and Dagger does not call
   * it directly.
   */
  fun provideImageUploadApi(
    retrofit: Retrofit,
  ): UploadApi = retrofit.create(UploadApi::class.java)

  /**
   * The graph's UploadApi, on its own client, Moshi and Retrofit from the methods above.
   */
  @Provides
  @Singleton
  fun provideUploadApi(okHttpClient: OkHttpClient, authInterceptor: AppAuthInterceptor): UploadApi =
    provideImageUploadApi(
      provideImageUploadRetrofit(
        provideImageUploadOkHttpClient(okHttpClient, authInterceptor), provideMoshi(), provideErrorHandlingCallAdapterFactory()
      )
    )
}
