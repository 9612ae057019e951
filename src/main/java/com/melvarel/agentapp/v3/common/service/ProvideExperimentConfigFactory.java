/*
 * Supplies an ExperimentConfig from a Context, an event Bus, an AccountManager and a deferred
 * TreatmentService. The first three are resolved eagerly on every get(). The treatment service is
 * wrapped in a Lazy, so its provider runs only when something calls get() on that Lazy.
 */
package com.melvarel.agentapp.v3.common.service;

import android.content.Context;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideExperimentConfigFactory implements Factory<ExperimentConfig> {
  private final ServiceFactory module;

  private final Provider<Context> contextProvider;

  private final Provider<com.squareup.otto.Bus> eventBusProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * This provider is never called directly in this class; get() only wraps it.
   */
  private final Provider<TreatmentService> treatmentServiceProvider;

  public ProvideExperimentConfigFactory(ServiceFactory module, Provider<Context> contextProvider,
      Provider<com.squareup.otto.Bus> eventBusProvider, Provider<AccountManager> accountManagerProvider,
      Provider<TreatmentService> treatmentServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.treatmentServiceProvider = treatmentServiceProvider;
  }

  @Override
  public ExperimentConfig get() {
    // DoubleCheck.lazy makes a new Lazy on each call that resolves the treatment service at most
    // once and returns that same instance afterwards, so each ExperimentConfig built here gets its
    // own memoized handle.
    return provideExperimentConfig(module, contextProvider.get(), eventBusProvider.get(), accountManagerProvider.get(), DoubleCheck.lazy(treatmentServiceProvider));
  }

  public static ProvideExperimentConfigFactory create(ServiceFactory module, Provider<Context> contextProvider,
      Provider<com.squareup.otto.Bus> eventBusProvider, Provider<AccountManager> accountManagerProvider,
      Provider<TreatmentService> treatmentServiceProvider) {
    return new ProvideExperimentConfigFactory(module, contextProvider, eventBusProvider, accountManagerProvider, treatmentServiceProvider);
  }

  /**
   * Takes the Lazy rather than the service itself, so the service is created only when the Lazy is
   * first read, not up front.
   */
  public static ExperimentConfig provideExperimentConfig(ServiceFactory instance, Context context, com.squareup.otto.Bus eventBus,
      AccountManager accountManager, Lazy<TreatmentService> treatmentService) {
    return Preconditions.checkNotNull(instance.createExperimentConfig(context, eventBus, accountManager, treatmentService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
