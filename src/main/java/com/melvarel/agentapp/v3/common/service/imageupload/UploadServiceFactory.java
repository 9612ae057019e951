/*
 * Assembles the upload Retrofit from three inputs: an OkHttpClient, the Moshi held in the field
 * named retrofitProvider and the ErrorHandler held in apiProvider. get() reads the providers in
 * that order and hands the values to the module's provideImageUploadRetrofit, throwing if it
 * returns null.
 */
package com.melvarel.agentapp.v3.common.service.imageupload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import javax.inject.Provider;

import network.core.ErrorHandler;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class UploadServiceFactory implements Factory<Retrofit> {
  private final ImageUploadModule module;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Provides Moshi, as its type shows, and fills the moshi argument of provideImageUploadRetrofit.
   */
  private final Provider<Moshi> retrofitProvider;

  /**
   * Provides the ErrorHandler passed as the third argument of provideImageUploadRetrofit.
   */
  private final Provider<ErrorHandler> apiProvider;

  public UploadServiceFactory(ImageUploadModule module, Provider<OkHttpClient> clientProvider,
      Provider<Moshi> retrofitProvider, Provider<ErrorHandler> apiProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.retrofitProvider = retrofitProvider;
    this.apiProvider = apiProvider;
  }

  public static UploadServiceFactory create(ImageUploadModule module,
      Provider<OkHttpClient> clientProvider, Provider<Moshi> retrofitProvider,
      Provider<ErrorHandler> apiProvider) {
    return new UploadServiceFactory(module, clientProvider, retrofitProvider, apiProvider);
  }

  public static Retrofit provideUploadService(ImageUploadModule instance, OkHttpClient client,
      Moshi moshi, ErrorHandler api) {
    return Preconditions.checkNotNull(instance.provideImageUploadRetrofit(client, moshi, api), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    return provideUploadService(module, clientProvider.get(), retrofitProvider.get(), apiProvider.get());
  }
}
