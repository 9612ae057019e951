/*
 * Supplies SafetyDataRepository by passing a KoshaDatabase and a Moshi, both read from their
 * providers on each get(), to the module's provideKoshaRepository. The field and parameter named
 * retrofit hold Moshi, as their types show. A null repository throws with the checkNotNull
 * message.
 */
package com.melvarel.agentapp.v3.common.service.infra.kosha;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import javax.inject.Provider;

public final class KoshaRepositoryFactory implements Factory<SafetyDataRepository> {
  private final KoshaModule module;

  private final Provider<KoshaDatabase> koshaDatabaseProvider;

  private final Provider<Moshi> retrofitProvider;

  public KoshaRepositoryFactory(KoshaModule module,
      Provider<KoshaDatabase> koshaDatabaseProvider, Provider<Moshi> retrofitProvider) {
    this.module = module;
    this.koshaDatabaseProvider = koshaDatabaseProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static KoshaRepositoryFactory create(KoshaModule module,
      Provider<KoshaDatabase> koshaDatabaseProvider, Provider<Moshi> retrofitProvider) {
    return new KoshaRepositoryFactory(module, koshaDatabaseProvider, retrofitProvider);
  }

  public static SafetyDataRepository provideSafetyRepository(KoshaModule instance,
      KoshaDatabase koshaDatabase, Moshi retrofit) {
    return Preconditions.checkNotNull(instance.provideKoshaRepository(koshaDatabase, retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SafetyDataRepository get() {
    // The database is read before Moshi; every call resolves both providers again, so whether
    // repositories are shared depends on their scoping and on the module.
    return provideSafetyRepository(module, koshaDatabaseProvider.get(), retrofitProvider.get());
  }
}
