/*
 * Dagger factory that produces the AuthRequiredService by delegating to
 * MainModule.provideAuthRequiredService. It holds six providers: a ContextDelegate, a
 * DialogManager, an otto Bus, an AgentServiceContract, a UserInfo and the MainActivity itself. get
 * resolves all six on every call and passes them to the module in that order. The static create
 * and provideAuthRequiredService let callers build the factory, or run the module method, without
 * the constructor.
 */
package com.melvarel.agentapp.v3.component.main;

import com.melvarel.agentapp.v3.common.service.AgentServiceContract;
import com.melvarel.agentapp.v3.common.service.AuthRequiredService;
import com.melvarel.agentapp.v3.common.service.UserInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.architecture.redux.core.ContextDelegate;
import net.fenvinex.android.lastmile.common.common.service.DialogManager;

public final class AuthRequiredServiceFactory implements Factory<AuthRequiredService> {
  private final MainModule module;

  private final Provider<ContextDelegate> contextDelegateProvider;

  private final Provider<DialogManager> dialogManagerProvider;

  /**
   * Despite the name, this supplies the otto Bus, which reaches the module as its third argument.
   */
  private final Provider<com.squareup.otto.Bus> lifecycleProvider;

  /**
   * Supplies an AgentServiceContract, not the AccountManager that ExtraHandlerFactory and
   * StateViewFactory take under the same field name.
   */
  private final Provider<AgentServiceContract> sessionProvider;

  private final Provider<UserInfo> routerProvider;

  /**
   * The activity itself is one of the inputs, so the service is built against the MainActivity
   * that this graph supplies.
   */
  private final Provider<MainActivity> activityProvider;

  public AuthRequiredServiceFactory(MainModule module,
      Provider<ContextDelegate> contextDelegateProvider,
      Provider<DialogManager> dialogManagerProvider, Provider<com.squareup.otto.Bus> lifecycleProvider,
      Provider<AgentServiceContract> sessionProvider, Provider<UserInfo> routerProvider,
      Provider<MainActivity> activityProvider) {
    this.module = module;
    this.contextDelegateProvider = contextDelegateProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.sessionProvider = sessionProvider;
    this.routerProvider = routerProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public AuthRequiredService get() {
    // The providers are read left to right. An exception from any of them stops the call before
    // the module runs.
    return provideAuthRequiredService(module, contextDelegateProvider.get(), dialogManagerProvider.get(), lifecycleProvider.get(), sessionProvider.get(), routerProvider.get(), activityProvider.get());
  }

  public static AuthRequiredServiceFactory create(MainModule module,
      Provider<ContextDelegate> contextDelegateProvider,
      Provider<DialogManager> dialogManagerProvider, Provider<com.squareup.otto.Bus> lifecycleProvider,
      Provider<AgentServiceContract> sessionProvider, Provider<UserInfo> routerProvider,
      Provider<MainActivity> activityProvider) {
    return new AuthRequiredServiceFactory(module, contextDelegateProvider, dialogManagerProvider, lifecycleProvider, sessionProvider, routerProvider, activityProvider);
  }

  public static AuthRequiredService provideAuthRequiredService(MainModule instance,
      ContextDelegate contextDelegate, DialogManager dialogManager,
      com.squareup.otto.Bus lifecycleProvider, AgentServiceContract session, UserInfo router,
      MainActivity activity) {
    // A null result from the module becomes a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideAuthRequiredService(contextDelegate, dialogManager, lifecycleProvider, session, router, activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
