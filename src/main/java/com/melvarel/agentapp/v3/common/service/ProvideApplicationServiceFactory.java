/*
 * Supplies a LogSender built by the module's createMigrationRunner from the application and a
 * StringProvider. get() resolves both providers, application first, and hands them to the static
 * provide method, which does the construction and the null check. create is the static way to
 * build this factory around a module and two providers.
 */
package com.melvarel.agentapp.v3.common.service;

import com.melvarel.agentapp.v3.base.AgentApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.common.service.LogSender;
import net.fenvinex.android.lastmile.common.common.service.StringProvider;

/**
 * Supplies LogSender from AgentApplication and StringProvider. It needs a binding for
 * AgentApplication itself; a plain Context binding does not satisfy it.
 */
public final class ProvideApplicationServiceFactory implements Factory<LogSender> {
  private final ServiceFactory module;

  private final Provider<AgentApplication> applicationProvider;

  private final Provider<StringProvider> stringProviderProvider;

  public ProvideApplicationServiceFactory(ServiceFactory module, Provider<AgentApplication> applicationProvider,
      Provider<StringProvider> stringProviderProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.stringProviderProvider = stringProviderProvider;
  }

  @Override
  public LogSender get() {
    // Each call resolves both providers again and runs the module method again; the factory keeps
    // no instance between calls.
    return provideApplicationService(module, applicationProvider.get(), stringProviderProvider.get());
  }

  public static ProvideApplicationServiceFactory create(ServiceFactory module,
      Provider<AgentApplication> applicationProvider,
      Provider<StringProvider> stringProviderProvider) {
    return new ProvideApplicationServiceFactory(module, applicationProvider, stringProviderProvider);
  }

  public static LogSender provideApplicationService(ServiceFactory instance, AgentApplication application,
      StringProvider stringProvider) {
    // A null from createMigrationRunner throws NullPointerException here.
    return Preconditions.checkNotNull(instance.createMigrationRunner(application, stringProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
