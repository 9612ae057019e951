/*
 * Supplies a ViewModelFactory by resolving the AgentApplication provider and passing the result to
 * AppModule.provideStore. A null result is turned into a NullPointerException. The static
 * provideAppService serves callers that already hold the application.
 */
package com.melvarel.agentapp.v3.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppServiceFactory implements Factory<ViewModelFactory> {
  private final AppModule appModule;

  private final Provider<AgentApplication> application;

  public AppServiceFactory(AppModule appModule, Provider<AgentApplication> application) {
    this.appModule = appModule;
    this.application = application;
  }

  public static AppServiceFactory create(
      AppModule appModule, Provider<AgentApplication> application) {
    return new AppServiceFactory(appModule, application);
  }

  public static ViewModelFactory provideAppService(AppModule instance,
      AgentApplication application) {
    return Preconditions.checkNotNull(instance.provideStore(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ViewModelFactory get() {
    // Each call resolves the application and calls provideStore again, because this factory caches
    // nothing.
    return provideAppService(appModule, application.get());
  }
}
