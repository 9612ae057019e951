/*
 * Makes the PartnerApi by giving the Retrofit from retrofitProvider to
 * AgentRetrofitModule.provideResult. get() repeats both steps on every call and keeps nothing.
 */
package app.agent.api;

import dagger.internal.Preconditions;

public final class ResultFactory implements dagger.internal.Factory<PartnerApi> {
  private final AgentRetrofitModule module;

  private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

  public ResultFactory(
      AgentRetrofitModule module,
      javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PartnerApi get() {
    // The component passes in the Retrofit built by RepositoryFactory.
    return provideResult(module, retrofitProvider.get());
  }

  public static ResultFactory create(AgentRetrofitModule module,
      javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    return new ResultFactory(module, retrofitProvider);
  }

  public static PartnerApi provideResult(
      AgentRetrofitModule instance, retrofit2.Retrofit retrofit) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideResult(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
