/*
 * Produces the StatsInfraService from the Retrofit given by retrofitProvider, via
 * AgentRetrofitModule.provideValidator. With no cache here, every get() fetches the Retrofit and
 * calls the module once more.
 */
package app.agent.api;

import dagger.internal.Preconditions;

public final class ValidatorFactory implements dagger.internal.Factory<StatsInfraService> {
  private final AgentRetrofitModule module;

  private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

  public ValidatorFactory(
      AgentRetrofitModule module,
      javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StatsInfraService get() {
    // The component feeds this factory the RepositoryFactory Retrofit.
    return provideValidator(module, retrofitProvider.get());
  }

  public static ValidatorFactory create(AgentRetrofitModule module,
      javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    return new ValidatorFactory(module, retrofitProvider);
  }

  public static StatsInfraService provideValidator(
      AgentRetrofitModule instance, retrofit2.Retrofit retrofit) {
    // A null service throws NullPointerException with this message, so get() never returns null.
    return Preconditions.checkNotNull(instance.provideValidator(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
