/*
 * Supplies the MoshiFactory.Builder that AgentRetrofitModule.provideAdapter derives from an
 * incoming builder, in Dagger Factory form. Each get() pulls a fresh builder from builderProvider
 * and passes it through the module, and nothing is cached here.
 */
package app.agent.api;

import dagger.internal.Preconditions;

public final class AdapterFactory implements dagger.internal.Factory<net.fenvinex.android.architecture.core.MoshiFactory.Builder> {
  private final AgentRetrofitModule module;

  private final javax.inject.Provider<net.fenvinex.android.architecture.core.MoshiFactory.Builder> builderProvider;

  public AdapterFactory(
      AgentRetrofitModule module,
      javax.inject.Provider<net.fenvinex.android.architecture.core.MoshiFactory.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public net.fenvinex.android.architecture.core.MoshiFactory.Builder get() {
    // The input builder is resolved only now, so a failing builderProvider shows up at get()
    // rather than at construction.
    return provideAdapter(module, builderProvider.get());
  }

  public static AdapterFactory create(
      AgentRetrofitModule module,
      javax.inject.Provider<net.fenvinex.android.architecture.core.MoshiFactory.Builder> builderProvider) {
    return new AdapterFactory(module, builderProvider);
  }

  public static net.fenvinex.android.architecture.core.MoshiFactory.Builder provideAdapter(
      AgentRetrofitModule instance,
      net.fenvinex.android.architecture.core.MoshiFactory.Builder builder) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideAdapter(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
