/*
 * Dagger factory that produces an ExtraHandler through MainModule.provideExtraHandler from eight
 * inputs: a ContextDelegate, a StringProvider, a DialogManager, a Toaster, a lifecycle provider,
 * an AccountManager, a UserInfo and a RemoteConfig. get resolves all eight on every call, in that
 * order, and hands them straight to the module. Nothing is cached here, so repeated get calls
 * share an input only if its Provider returns the same object.
 */
package com.melvarel.agentapp.v3.component.main;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.RemoteConfig;
import com.melvarel.agentapp.v3.common.service.UserInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.architecture.redux.core.ContextDelegate;
import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.StringProvider;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class ExtraHandlerFactory implements Factory<ExtraHandler> {
  private final MainModule module;

  private final Provider<ContextDelegate> contextDelegateProvider;

  /**
   * Supplies a StringProvider, despite the field name errorDelegateProvider.
   */
  private final Provider<StringProvider> errorDelegateProvider;

  private final Provider<DialogManager> dialogManagerProvider;

  /**
   * Supplies a Toaster, which reaches the module as its fourth argument.
   */
  private final Provider<Toaster> backHandlerProvider;

  /**
   * This is the same type that MainLifecycleFactory supplies, not the Bus type that the other
   * factories take.
   */
  private final Provider<com.trello.rxlifecycle3.LifecycleProvider<androidx.lifecycle.Lifecycle.Event>> lifecycleProvider;

  /**
   * Supplies an AccountManager, unlike AuthRequiredServiceFactory, whose sessionProvider gives an
   * AgentServiceContract.
   */
  private final Provider<AccountManager> sessionProvider;

  private final Provider<UserInfo> routerProvider;

  /**
   * Supplies a RemoteConfig, not a bus. It is the module's last argument.
   */
  private final Provider<RemoteConfig> eventBusProvider;

  public ExtraHandlerFactory(MainModule module, Provider<ContextDelegate> contextDelegateProvider,
      Provider<StringProvider> errorDelegateProvider, Provider<DialogManager> dialogManagerProvider,
      Provider<Toaster> backHandlerProvider,
      Provider<com.trello.rxlifecycle3.LifecycleProvider<androidx.lifecycle.Lifecycle.Event>> lifecycleProvider,
      Provider<AccountManager> sessionProvider, Provider<UserInfo> routerProvider,
      Provider<RemoteConfig> eventBusProvider) {
    this.module = module;
    this.contextDelegateProvider = contextDelegateProvider;
    this.errorDelegateProvider = errorDelegateProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.backHandlerProvider = backHandlerProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.sessionProvider = sessionProvider;
    this.routerProvider = routerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ExtraHandler get() {
    // The providers are read left to right. If any one throws, the later ones are never asked and
    // the module is not called.
    return provideExtraHandler(module, contextDelegateProvider.get(), errorDelegateProvider.get(), dialogManagerProvider.get(), backHandlerProvider.get(), lifecycleProvider.get(), sessionProvider.get(), routerProvider.get(), eventBusProvider.get());
  }

  /**
   * A static equivalent of the constructor. Its parameters must keep the same order, because the
   * arguments are forwarded by position.
   */
  public static ExtraHandlerFactory create(MainModule module,
      Provider<ContextDelegate> contextDelegateProvider,
      Provider<StringProvider> errorDelegateProvider, Provider<DialogManager> dialogManagerProvider,
      Provider<Toaster> backHandlerProvider,
      Provider<com.trello.rxlifecycle3.LifecycleProvider<androidx.lifecycle.Lifecycle.Event>> lifecycleProvider,
      Provider<AccountManager> sessionProvider, Provider<UserInfo> routerProvider,
      Provider<RemoteConfig> eventBusProvider) {
    return new ExtraHandlerFactory(module, contextDelegateProvider, errorDelegateProvider, dialogManagerProvider, backHandlerProvider, lifecycleProvider, sessionProvider, routerProvider, eventBusProvider);
  }

  public static ExtraHandler provideExtraHandler(MainModule instance,
      ContextDelegate contextDelegate, StringProvider errorDelegate,
      DialogManager dialogManager, Toaster backHandler,
      com.trello.rxlifecycle3.LifecycleProvider<androidx.lifecycle.Lifecycle.Event> lifecycleProvider, AccountManager session,
      UserInfo router, RemoteConfig eventBus) {
    // A null result from the module is turned into a NullPointerException with this message, so
    // get never returns null.
    return Preconditions.checkNotNull(instance.provideExtraHandler(contextDelegate, errorDelegate, dialogManager, backHandler, lifecycleProvider, session, router, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
