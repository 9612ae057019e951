/*
 * Makes the OrderApi from the Retrofit that retrofitProvider returns, through
 * AgentRetrofitModule.provideState. Each get() fetches the Retrofit and calls the module again,
 * caching nothing.
 */
package app.agent.api;

import dagger.internal.Preconditions;

public final class StateFactory implements dagger.internal.Factory<OrderApi> {
  private final AgentRetrofitModule module;

  private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

  public StateFactory(
      AgentRetrofitModule module,
      javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrderApi get() {
    // The component wires in the RepositoryFactory Retrofit and wraps this factory in DoubleCheck.
    return provideState(module, retrofitProvider.get());
  }

  public static StateFactory create(AgentRetrofitModule module,
      javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    return new StateFactory(module, retrofitProvider);
  }

  public static OrderApi provideState(
      AgentRetrofitModule instance, retrofit2.Retrofit retrofit) {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideState(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
