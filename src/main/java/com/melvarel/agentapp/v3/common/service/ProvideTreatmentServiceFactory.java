/*
 * Supplies a TreatmentService that the module builds from a TreatmentClient, which is resolved on
 * each get(). The TreatmentService type it yields is the one ProvideExperimentConfigFactory wraps
 * in a Lazy.
 */
package com.melvarel.agentapp.v3.common.service;

import com.melvarel.agentapp.v3.common.service.api.abtest.TreatmentClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideTreatmentServiceFactory implements Factory<TreatmentService> {
  private final ServiceFactory module;

  private final Provider<TreatmentClient> treatmentClientProvider;

  public ProvideTreatmentServiceFactory(ServiceFactory module, Provider<TreatmentClient> treatmentClientProvider) {
    this.module = module;
    this.treatmentClientProvider = treatmentClientProvider;
  }

  @Override
  public TreatmentService get() {
    return provideTreatmentService(module, treatmentClientProvider.get());
  }

  public static ProvideTreatmentServiceFactory create(ServiceFactory module,
      Provider<TreatmentClient> treatmentClientProvider) {
    return new ProvideTreatmentServiceFactory(module, treatmentClientProvider);
  }

  /**
   * Throws NullPointerException with the message below if createTreatmentService returns null, so
   * a null service shows up at injection time.
   */
  public static TreatmentService provideTreatmentService(ServiceFactory instance, TreatmentClient treatmentClient) {
    return Preconditions.checkNotNull(instance.createTreatmentService(treatmentClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
