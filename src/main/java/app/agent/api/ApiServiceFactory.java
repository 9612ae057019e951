/*
 * Builds the AgentInsuranceApi from the Retrofit that retrofitProvider yields, through
 * AgentRetrofitModule.provideApiService. Each get() fetches that Retrofit and calls the module
 * again, leaving caching to the component's DoubleCheck.
 */
package app.agent.api;

import dagger.internal.Preconditions;

public final class ApiServiceFactory implements dagger.internal.Factory<AgentInsuranceApi> {
  private final AgentRetrofitModule module;

  private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

  public ApiServiceFactory(
      AgentRetrofitModule module,
      javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AgentInsuranceApi get() {
    return provideApiService(module, retrofitProvider.get());
  }

  public static ApiServiceFactory create(
      AgentRetrofitModule module,
      javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }

  public static AgentInsuranceApi provideApiService(
      AgentRetrofitModule instance, retrofit2.Retrofit retrofit) {
    // A null service from the module becomes a NullPointerException with this message rather than
    // a null return.
    return Preconditions.checkNotNull(instance.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
