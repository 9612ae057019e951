/*
 * Supplies the module's Moshi instance to Dagger; get() delegates to provideRetrofit, which calls
 * provideMoshi and rejects a null result with the checkNotNull message.
 */
package com.melvarel.agentapp.v3.common.service.imageupload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

public final class RetrofitFactory implements Factory<Moshi> {
  private final ImageUploadModule module;

  public RetrofitFactory(ImageUploadModule module) {
    this.module = module;
  }

  public static RetrofitFactory create(ImageUploadModule module) {
    return new RetrofitFactory(module);
  }

  public static Moshi provideRetrofit(ImageUploadModule instance) {
    return Preconditions.checkNotNull(instance.provideMoshi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Nothing is held between calls, so each get() reaches provideMoshi again.
   */
  @Override
  public Moshi get() {
    return provideRetrofit(module);
  }
}
