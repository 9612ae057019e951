/*
 * Supplies UploadApi by taking a Retrofit from its provider on each get() and passing it to the
 * module's provideImageUploadApi; a null result throws with the checkNotNull message.
 */
package com.melvarel.agentapp.v3.common.service.imageupload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UploadApiFactory implements Factory<UploadApi> {
  private final ImageUploadModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UploadApiFactory(ImageUploadModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static UploadApiFactory create(ImageUploadModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UploadApiFactory(module, retrofitProvider);
  }

  public static UploadApi provideUploadApi(ImageUploadModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideImageUploadApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UploadApi get() {
    // The Retrofit provider is read on every call, so whether UploadApi instances share one
    // Retrofit depends on how that provider is scoped.
    return provideUploadApi(module, retrofitProvider.get());
  }
}
