/*
 * Supplies an ImageUploader that the module builds from an UploadApi, which is pulled fresh from
 * its provider on each get(). The static provide method does the real work and rejects a null from
 * createImageUploader with a NullPointerException carrying the given message.
 */
package com.melvarel.agentapp.v3.common.service;

import com.melvarel.agentapp.v3.common.service.imageupload.UploadApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideImageUploaderFactory implements Factory<ImageUploader> {
  private final ServiceFactory module;

  /**
   * Resolved only inside get(), not at construction, so the factory can exist before any UploadApi
   * is built.
   */
  private final Provider<UploadApi> uploadApiProvider;

  public ProvideImageUploaderFactory(ServiceFactory module, Provider<UploadApi> uploadApiProvider) {
    this.module = module;
    this.uploadApiProvider = uploadApiProvider;
  }

  @Override
  public ImageUploader get() {
    return provideImageUploader(module, uploadApiProvider.get());
  }

  public static ProvideImageUploaderFactory create(ServiceFactory module,
      Provider<UploadApi> uploadApiProvider) {
    return new ProvideImageUploaderFactory(module, uploadApiProvider);
  }

  public static ImageUploader provideImageUploader(ServiceFactory instance, UploadApi uploadApi) {
    return Preconditions.checkNotNull(instance.createImageUploader(uploadApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
