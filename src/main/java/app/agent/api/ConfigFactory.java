/*
 * Produces a RetiredOrderApi by handing the Retrofit from retrofitProvider to
 * AgentRetrofitModule.provideConfig. Every get() repeats both steps and caches nothing.
 */
package app.agent.api;

import dagger.internal.Preconditions;

public final class ConfigFactory implements dagger.internal.Factory<RetiredOrderApi> {
  private final AgentRetrofitModule module;

  private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

  public ConfigFactory(
      AgentRetrofitModule module,
      javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetiredOrderApi get() {
    // The Retrofit is fetched at get() time, so construction needs only the provider, not a built
    // Retrofit.
    return provideConfig(module, retrofitProvider.get());
  }

  public static ConfigFactory create(AgentRetrofitModule module,
      javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    return new ConfigFactory(module, retrofitProvider);
  }

  public static RetiredOrderApi provideConfig(
      AgentRetrofitModule instance, retrofit2.Retrofit retrofit) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideConfig(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
