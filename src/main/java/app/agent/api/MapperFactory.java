/*
 * Creates the PartnerAccountApi from the Retrofit given by retrofitProvider, through
 * AgentRetrofitModule.provideMapper. Each get() repeats the fetch and the module call and keeps no
 * result.
 */
package app.agent.api;

import dagger.internal.Preconditions;

public final class MapperFactory implements dagger.internal.Factory<PartnerAccountApi> {
  private final AgentRetrofitModule module;

  private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

  public MapperFactory(
      AgentRetrofitModule module,
      javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PartnerAccountApi get() {
    // The component passes in the Retrofit built by UseCaseFactory.
    return provideMapper(module, retrofitProvider.get());
  }

  public static MapperFactory create(AgentRetrofitModule module,
      javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    return new MapperFactory(module, retrofitProvider);
  }

  public static PartnerAccountApi provideMapper(
      AgentRetrofitModule instance, retrofit2.Retrofit retrofit) {
    // A null result throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(instance.provideMapper(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
