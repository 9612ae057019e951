/*
 * Sits between AdapterFactory and the two Retrofit factories. Its builderProvider is the cached
 * builder from AdapterFactory, and its Moshi output reaches UseCaseFactory and RepositoryFactory
 * through the component's DoubleCheck wrapper, so the module call runs once per component.
 */
package app.agent.api;

import dagger.internal.Preconditions;

/**
 * Turns a MoshiBuilder into Moshi through the module. It keeps no result, so every get() fetches
 * the builder and calls the module again.
 */
public final class NetworkClientFactory implements dagger.internal.Factory<com.squareup.moshi.Moshi> {
  private final AgentRetrofitModule module;

  private final javax.inject.Provider<net.fenvinex.android.architecture.core.MoshiFactory.Builder> builderProvider;

  public NetworkClientFactory(
      AgentRetrofitModule module,
      javax.inject.Provider<net.fenvinex.android.architecture.core.MoshiFactory.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public com.squareup.moshi.Moshi get() {
    return provideNetworkClient(module, builderProvider.get());
  }

  public static NetworkClientFactory create(
      AgentRetrofitModule module,
      javax.inject.Provider<net.fenvinex.android.architecture.core.MoshiFactory.Builder> builderProvider) {
    return new NetworkClientFactory(module, builderProvider);
  }

  public static com.squareup.moshi.Moshi provideNetworkClient(
      AgentRetrofitModule instance,
      net.fenvinex.android.architecture.core.MoshiFactory.Builder builder) {
    // A null Moshi from provideNetworkClient throws NullPointerException with this message, so
    // both Retrofit factories receive a non-null Moshi.
    return Preconditions.checkNotNull(instance.provideNetworkClient(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
