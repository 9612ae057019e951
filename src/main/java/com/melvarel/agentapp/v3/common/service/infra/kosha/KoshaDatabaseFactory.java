/*
 * Supplies KoshaDatabase by reading a Context from its provider on each get() and passing it to
 * the module's provideKoshaDatabase; a null result throws via checkNotNull.
 */
package com.melvarel.agentapp.v3.common.service.infra.kosha;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KoshaDatabaseFactory implements Factory<KoshaDatabase> {
  private final KoshaModule module;

  private final Provider<Context> contextProvider;

  public KoshaDatabaseFactory(KoshaModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static KoshaDatabaseFactory create(KoshaModule module,
      Provider<Context> contextProvider) {
    return new KoshaDatabaseFactory(module, contextProvider);
  }

  public static KoshaDatabase provideKoshaDatabase(KoshaModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideKoshaDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public KoshaDatabase get() {
    // No instance is kept here, so whether one database is shared depends on the module and on how
    // this factory is scoped.
    return provideKoshaDatabase(module, contextProvider.get());
  }
}
