/*
 * Supplies the ErrorHandler from ImageUploadModule to Dagger: get() and the static
 * provideApiClient both call the module's provideErrorHandlingCallAdapterFactory, and a null
 * result fails with the checkNotNull message.
 */
package com.melvarel.agentapp.v3.common.service.imageupload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import network.core.ErrorHandler;

public final class ApiClientFactory implements Factory<ErrorHandler> {
  private final ImageUploadModule module;

  public ApiClientFactory(ImageUploadModule module) {
    this.module = module;
  }

  public static ApiClientFactory create(ImageUploadModule module) {
    return new ApiClientFactory(module);
  }

  /**
   * Static, so a caller that already holds a module can use it without building this factory; each
   * call goes to the module again.
   */
  public static ErrorHandler provideApiClient(ImageUploadModule instance) {
    return Preconditions.checkNotNull(instance.provideErrorHandlingCallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ErrorHandler get() {
    return provideApiClient(module);
  }
}
