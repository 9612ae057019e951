/*
 * Builds a Retrofit from five inputs (the HttpClient, LocalSource, OkHttpClient, Moshi and
 * ErrorHandler) by passing them to AgentRetrofitModule.provideRepository. get() resolves every
 * provider each time and calls the module again, so caching rests with the component's
 * DoubleCheck. In the component, this Retrofit backs every service except PartnerAccountApi.
 */
package app.agent.api;

import dagger.internal.Preconditions;

public final class RepositoryFactory implements dagger.internal.Factory<retrofit2.Retrofit> {
  private final AgentRetrofitModule module;

  private final javax.inject.Provider<app.agent.core.data.remote.network.HttpClient> httpClientProvider;

  /**
   * Compared with UseCaseFactory, the LocalSource is this factory's only extra input.
   */
  private final javax.inject.Provider<app.agent.core.data.remote.network.LocalSource> localSourceProvider;

  private final javax.inject.Provider<okhttp3.OkHttpClient> contextProvider;

  private final javax.inject.Provider<com.squareup.moshi.Moshi> moshiProvider;

  private final javax.inject.Provider<network.core.ErrorHandler> errorHandlerProvider;

  public RepositoryFactory(
      AgentRetrofitModule module,
      javax.inject.Provider<app.agent.core.data.remote.network.HttpClient> httpClientProvider,
      javax.inject.Provider<app.agent.core.data.remote.network.LocalSource> localSourceProvider,
      javax.inject.Provider<okhttp3.OkHttpClient> contextProvider,
      javax.inject.Provider<com.squareup.moshi.Moshi> moshiProvider,
      javax.inject.Provider<network.core.ErrorHandler> errorHandlerProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.localSourceProvider = localSourceProvider;
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public retrofit2.Retrofit get() {
    // Arguments are evaluated left to right, so the providers are asked in the order HttpClient,
    // LocalSource, OkHttpClient, Moshi, ErrorHandler. If one throws, the later ones are never
    // called and the module is not reached.
    return provideRepository(module, httpClientProvider.get(), localSourceProvider.get(), contextProvider.get(), moshiProvider.get(), errorHandlerProvider.get());
  }

  public static RepositoryFactory create(
      AgentRetrofitModule module,
      javax.inject.Provider<app.agent.core.data.remote.network.HttpClient> httpClientProvider,
      javax.inject.Provider<app.agent.core.data.remote.network.LocalSource> localSourceProvider,
      javax.inject.Provider<okhttp3.OkHttpClient> contextProvider,
      javax.inject.Provider<com.squareup.moshi.Moshi> moshiProvider,
      javax.inject.Provider<network.core.ErrorHandler> errorHandlerProvider) {
    return new RepositoryFactory(module, httpClientProvider, localSourceProvider, contextProvider, moshiProvider, errorHandlerProvider);
  }

  /**
   * Because this method is static, the same module call can be made with already-built arguments
   * and no providers.
   */
  public static retrofit2.Retrofit provideRepository(
      AgentRetrofitModule instance, app.agent.core.data.remote.network.HttpClient client,
      app.agent.core.data.remote.network.LocalSource localSource, okhttp3.OkHttpClient context, com.squareup.moshi.Moshi moshi,
      network.core.ErrorHandler errorHandler) {
    // Only the module's result is checked, not the inputs; a null Retrofit becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRepository(client, localSource, context, moshi, errorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
