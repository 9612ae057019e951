/*
 * Supplies the Moshi returned by KoshaModule.provideMoshi; get() delegates to the static
 * provideKoshaRetrofit, which throws if the module returns null.
 */
package com.melvarel.agentapp.v3.common.service.infra.kosha;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

public final class KoshaRetrofitFactory implements Factory<Moshi> {
  private final KoshaModule module;

  public KoshaRetrofitFactory(KoshaModule module) {
    this.module = module;
  }

  public static KoshaRetrofitFactory create(KoshaModule module) {
    return new KoshaRetrofitFactory(module);
  }

  /**
   * Usable with any module instance, without building this factory.
   */
  public static Moshi provideKoshaRetrofit(KoshaModule instance) {
    return Preconditions.checkNotNull(instance.provideMoshi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Moshi get() {
    return provideKoshaRetrofit(module);
  }
}
