/*
 * Dagger factory that builds an AgentRepository by passing a partner API and an account manager to
 * ServiceFactory.createAgentRepository.
 */
package com.melvarel.agentapp.v3.common.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideAgentRepositoryFactory implements Factory<AgentRepository> {
  private final ServiceFactory module;

  private final Provider<app.agent.api.PartnerApi> dataSourceProvider;

  private final Provider<AccountManager> legacyProvider;

  public ProvideAgentRepositoryFactory(ServiceFactory module,
      Provider<app.agent.api.PartnerApi> dataSourceProvider, Provider<AccountManager> legacyProvider) {
    // Only stores the providers; none of them is asked for a value until get.
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.legacyProvider = legacyProvider;
  }

  public static ProvideAgentRepositoryFactory create(ServiceFactory module,
      Provider<app.agent.api.PartnerApi> dataSourceProvider, Provider<AccountManager> legacyProvider) {
    return new ProvideAgentRepositoryFactory(module, dataSourceProvider, legacyProvider);
  }

  public static AgentRepository provideAgentRepository(ServiceFactory instance, app.agent.api.PartnerApi dataSource,
      AccountManager legacy) {
    AgentRepository provided = instance.createAgentRepository(dataSource, legacy);
    // Throws NullPointerException with this message if the module returns null, so no caller ever
    // receives null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  @Override
  public AgentRepository get() {
    // Asks both providers for a value and calls the module again on each call; this factory keeps
    // no instance.
    return provideAgentRepository(module, dataSourceProvider.get(), legacyProvider.get());
  }
}
