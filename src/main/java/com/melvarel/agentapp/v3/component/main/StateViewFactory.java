/*
 * Dagger factory that produces the StateView through MainModule.provideStateView from seven
 * inputs: a ContextDelegate, a StringProvider, a ProgressDialogManager, an AccountManager, a
 * DeviceIdProvider, an otto Bus and an ExperimentConfig. The constructor only stores the
 * providers. Each get call resolves all seven in that order and passes them to the module, with
 * nothing cached in this class.
 */
package com.melvarel.agentapp.v3.component.main;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.architecture.core.DeviceIdProvider;
import net.fenvinex.android.architecture.redux.core.ContextDelegate;
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;
import net.fenvinex.android.lastmile.common.common.service.StringProvider;

public final class StateViewFactory implements Factory<StateView> {
  private final MainModule module;

  private final Provider<ContextDelegate> contextDelegateProvider;

  /**
   * Supplies a StringProvider, despite the field name errorDelegateProvider. It is the module's
   * second argument.
   */
  private final Provider<StringProvider> errorDelegateProvider;

  private final Provider<ProgressDialogManager> progressManagerProvider;

  private final Provider<AccountManager> sessionProvider;

  /**
   * Supplies the DeviceIdProvider, which is the module's fifth argument.
   */
  private final Provider<DeviceIdProvider> coreProvider;

  /**
   * Takes the Bus type, not the lifecycle type that MainLifecycleFactory provides.
   */
  private final Provider<com.squareup.otto.Bus> lifecycleProvider;

  /**
   * Supplies an ExperimentConfig, which is passed last.
   */
  private final Provider<ExperimentConfig> notifierProvider;

  public StateViewFactory(MainModule module, Provider<ContextDelegate> contextDelegateProvider,
      Provider<StringProvider> errorDelegateProvider,
      Provider<ProgressDialogManager> progressManagerProvider,
      Provider<AccountManager> sessionProvider, Provider<DeviceIdProvider> coreProvider,
      Provider<com.squareup.otto.Bus> lifecycleProvider, Provider<ExperimentConfig> notifierProvider) {
    this.module = module;
    this.contextDelegateProvider = contextDelegateProvider;
    this.errorDelegateProvider = errorDelegateProvider;
    this.progressManagerProvider = progressManagerProvider;
    this.sessionProvider = sessionProvider;
    this.coreProvider = coreProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.notifierProvider = notifierProvider;
  }

  @Override
  public StateView get() {
    // The providers are read left to right. If any one throws, the later ones are never asked and
    // no StateView is built.
    return provideStateView(module, contextDelegateProvider.get(), errorDelegateProvider.get(), progressManagerProvider.get(), sessionProvider.get(), coreProvider.get(), lifecycleProvider.get(), notifierProvider.get());
  }

  /**
   * A static equivalent of the constructor. Its parameter order must match, because the arguments
   * are forwarded by position.
   */
  public static StateViewFactory create(MainModule module,
      Provider<ContextDelegate> contextDelegateProvider,
      Provider<StringProvider> errorDelegateProvider,
      Provider<ProgressDialogManager> progressManagerProvider,
      Provider<AccountManager> sessionProvider, Provider<DeviceIdProvider> coreProvider,
      Provider<com.squareup.otto.Bus> lifecycleProvider, Provider<ExperimentConfig> notifierProvider) {
    return new StateViewFactory(module, contextDelegateProvider, errorDelegateProvider, progressManagerProvider, sessionProvider, coreProvider, lifecycleProvider, notifierProvider);
  }

  public static StateView provideStateView(MainModule instance,
      ContextDelegate contextDelegate, StringProvider errorDelegate,
      ProgressDialogManager progressManager, AccountManager session,
      DeviceIdProvider core, com.squareup.otto.Bus lifecycleProvider,
      ExperimentConfig notifier) {
    // A null result from the module is turned into a NullPointerException with this message, so
    // get never returns null.
    return Preconditions.checkNotNull(instance.provideStateView(contextDelegate, errorDelegate, progressManager, session, core, lifecycleProvider, notifier), "Cannot return null from a non-@Nullable @Provides method");
  }
}
