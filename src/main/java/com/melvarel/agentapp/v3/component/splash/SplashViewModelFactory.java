/*
 * Builds a SplashViewModel by combining two per-call arguments, a State and an Integer, with eight
 * services resolved from injected providers. The constructor only stores the providers. Nothing is
 * resolved until create runs, and every create call asks each provider again, so instances follow
 * whatever scope those providers apply.
 */
package com.melvarel.agentapp.v3.component.splash;

import android.content.Context;

import com.melvarel.agentapp.v3.common.service.AccountAuthService;
import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.AgentRepository;
import com.melvarel.agentapp.v3.common.service.AgreementRepository;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;
import com.melvarel.agentapp.v3.common.service.UserInfo;

import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.common.service.LogSender;

public final class SplashViewModelFactory implements SplashViewModel.SplashViewModelFactory {
  /**
   * The eight provider fields are declared in the same order that create passes their values to
   * the SplashViewModel constructor.
   */
  private final Provider<Context> contextProvider;

  private final Provider<LogSender> logSenderProvider;

  private final Provider<AgentRepository> agentRepositoryProvider;

  private final Provider<AccountAuthService> accountAuthServiceProvider;

  private final Provider<AgreementRepository> agreementRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<UserInfo> userInfoProvider;

  private final Provider<ExperimentConfig> experimentConfigProvider;

  /**
   * Stores each provider unchanged without calling get, so building the factory does not construct
   * any of the services.
   */
  public SplashViewModelFactory(Provider<Context> contextProvider, Provider<LogSender> logSenderProvider, Provider<AgentRepository> agentRepositoryProvider, Provider<AccountAuthService> accountAuthServiceProvider, Provider<AgreementRepository> agreementRepositoryProvider, Provider<AccountManager> accountManagerProvider, Provider<UserInfo> userInfoProvider, Provider<ExperimentConfig> experimentConfigProvider) {
    this.contextProvider = contextProvider;
    this.logSenderProvider = logSenderProvider;
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.accountAuthServiceProvider = accountAuthServiceProvider;
    this.agreementRepositoryProvider = agreementRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.userInfoProvider = userInfoProvider;
    this.experimentConfigProvider = experimentConfigProvider;
  }

  @Override
  public SplashViewModel create(State state, Integer integer) {
    // Argument order must match SplashViewModel's constructor: state and integer first, then the
    // eight provider values from contextProvider through experimentConfigProvider. The Integer is
    // passed through unchanged, so a null reaches the view model as null.
    return new SplashViewModel(state, integer, contextProvider.get(), logSenderProvider.get(), agentRepositoryProvider.get(), accountAuthServiceProvider.get(), agreementRepositoryProvider.get(), accountManagerProvider.get(), userInfoProvider.get(), experimentConfigProvider.get());
  }

}
