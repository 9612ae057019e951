/*
 * Builds a LoginViewModel from an initial State plus nine services, each taken from its
 * javax.inject Provider. The constructor only stores the providers, so nothing is resolved until
 * create runs. Every create call resolves all nine again, so whether two view models share a
 * service depends on how that Provider is scoped.
 */
package com.melvarel.agentapp.v3.component.login;

import android.content.Context;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;
import com.melvarel.agentapp.v3.common.service.UserInfo;

import javax.inject.Provider;

import app.agent.api.PartnerApi;
import app.agent.core.data.remote.infra.AgreementInfraService;
import app.agent.core.data.remote.infra.PushInfraService;
import app.agent.core.data.remote.infra.TokenInfraService;

import net.fenvinex.android.architecture.core.DeviceIdProvider;

public final class LoginViewModelFactory implements LoginViewModel.Factory {
  private final Provider<Context> contextProvider;

  /**
   * Each provider field holds the type shown, whatever its name suggests: coreProvider supplies
   * the DeviceIdProvider, and routerProvider supplies the UserInfo.
   */
  private final Provider<DeviceIdProvider> coreProvider;

  private final Provider<PushInfraService> stateProvider;

  private final Provider<TokenInfraService> dispatcherProvider;

  private final Provider<UserInfo> routerProvider;

  private final Provider<AccountManager> sessionProvider;

  private final Provider<PartnerApi> uiProvider;

  private final Provider<AgreementInfraService> storeProvider;

  private final Provider<ExperimentConfig> notifierProvider;

  public LoginViewModelFactory(Provider<Context> contextProvider,
      Provider<DeviceIdProvider> coreProvider, Provider<PushInfraService> stateProvider,
      Provider<TokenInfraService> dispatcherProvider, Provider<UserInfo> routerProvider,
      Provider<AccountManager> sessionProvider, Provider<PartnerApi> uiProvider,
      Provider<AgreementInfraService> storeProvider, Provider<ExperimentConfig> notifierProvider) {
    this.contextProvider = contextProvider;
    this.coreProvider = coreProvider;
    this.stateProvider = stateProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.routerProvider = routerProvider;
    this.sessionProvider = sessionProvider;
    this.uiProvider = uiProvider;
    this.storeProvider = storeProvider;
    this.notifierProvider = notifierProvider;
  }

  @Override
  public LoginViewModel create(State initialState) {
    // The arguments reach the LoginViewModel constructor in this exact order, with initialState
    // first. The providers are called left to right, so if one throws, the later ones are never
    // asked and no view model is built.
    return new LoginViewModel(initialState, contextProvider.get(), coreProvider.get(), stateProvider.get(), dispatcherProvider.get(), routerProvider.get(), sessionProvider.get(), uiProvider.get(), storeProvider.get(), notifierProvider.get());
  }
}
