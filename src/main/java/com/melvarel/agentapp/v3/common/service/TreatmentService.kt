package com.melvarel.agentapp.v3.common.service

import com.melvarel.agentapp.v3.common.service.abtest.api.TreatmentApi
import com.melvarel.agentapp.v3.common.service.infra.experiment.model.TreatmentRes
import j.b.t
import j.b.u

interface TreatmentService {

  fun fetchTreatment(experimentName: String, urn: String, context: Map<String, String>): u<TreatmentRes>

  /**
   * Builds one flat string map from the three arguments and sends it through the injected
   * scheduler.
   */
  class TreatmentServiceImpl(
    private val service: TreatmentApi,
    private val subscribeScheduler: t
  ) : TreatmentService {

    override fun fetchTreatment(experimentName: String, urn: String, context: Map<String, String>): u<TreatmentRes> {
      val map = HashMap<String, String>()
      map["name"] = experimentName
      map["urn"] = urn
      // Context entries go in last, so a context key "name" or "urn" overwrites the experiment
      // name or urn set above.
      map += context
      return service.fetch(map).B(subscribeScheduler)
    }
  }

  companion object TreatmentServiceFactory {
    fun create(
      service: TreatmentApi,
      subscribeScheduler: t = j.b.j0.a.c()
    ): TreatmentService {
      return TreatmentServiceImpl(service, subscribeScheduler)
    }
  }
}
