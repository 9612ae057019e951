/*
 * Creates the SafetyGuideApi from the Retrofit that retrofitProvider returns, via
 * AgentRetrofitModule.provideHandler. With no cache of its own, each get() fetches the Retrofit
 * and invokes the module once more.
 */
package app.agent.api;

import dagger.internal.Preconditions;

public final class HandlerFactory implements dagger.internal.Factory<SafetyGuideApi> {
  private final AgentRetrofitModule module;

  private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

  public HandlerFactory(
      AgentRetrofitModule module,
      javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SafetyGuideApi get() {
    return provideHandler(module, retrofitProvider.get());
  }

  public static HandlerFactory create(AgentRetrofitModule module,
      javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    return new HandlerFactory(module, retrofitProvider);
  }

  /**
   * Because this method is static, a caller already holding a Retrofit can build the service
   * without a factory instance.
   */
  public static SafetyGuideApi provideHandler(
      AgentRetrofitModule instance, retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideHandler(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
