/*
 * Produces the PromotionApi by passing the Retrofit from retrofitProvider to
 * AgentRetrofitModule.provideConverter. Nothing is cached, so each get() fetches the Retrofit and
 * calls the module afresh.
 */
package app.agent.api;

import dagger.internal.Preconditions;

public final class ConverterFactory implements dagger.internal.Factory<PromotionApi> {
  private final AgentRetrofitModule module;

  private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

  public ConverterFactory(
      AgentRetrofitModule module,
      javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PromotionApi get() {
    return provideConverter(module, retrofitProvider.get());
  }

  public static ConverterFactory create(AgentRetrofitModule module,
      javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    return new ConverterFactory(module, retrofitProvider);
  }

  public static PromotionApi provideConverter(
      AgentRetrofitModule instance, retrofit2.Retrofit retrofit) {
    // Rejects a null PromotionApi from the module with a NullPointerException carrying this
    // message, so callers of get() never see null.
    return Preconditions.checkNotNull(instance.provideConverter(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
