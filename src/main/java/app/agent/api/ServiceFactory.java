/*
 * Makes the PaymentApi by handing the Retrofit from retrofitProvider to
 * AgentRetrofitModule.provideService. There is no caching, so each get() fetches the Retrofit and
 * calls the module again.
 */
package app.agent.api;

import dagger.internal.Preconditions;

public final class ServiceFactory implements dagger.internal.Factory<PaymentApi> {
  private final AgentRetrofitModule module;

  private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

  public ServiceFactory(
      AgentRetrofitModule module,
      javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentApi get() {
    // The component passes in the Retrofit built by RepositoryFactory.
    return provideService(module, retrofitProvider.get());
  }

  public static ServiceFactory create(AgentRetrofitModule module,
      javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    return new ServiceFactory(module, retrofitProvider);
  }

  public static PaymentApi provideService(
      AgentRetrofitModule instance, retrofit2.Retrofit retrofit) {
    // A null PaymentApi throws NullPointerException rather than being returned.
    return Preconditions.checkNotNull(instance.provideService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
