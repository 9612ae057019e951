/*
 * Fetches an experiment treatment. The experiment name, urn and extra context are merged into one
 * query map, and the API call is subscribed on a given scheduler, I/O by default.
 */
package com.melvarel.agentapp.v3.common.service

import com.melvarel.agentapp.v3.common.service.abtest.api.TreatmentApi
import com.melvarel.agentapp.v3.common.service.infra.experiment.model.TreatmentRes
import io.reactivex.Scheduler
import io.reactivex.Single

interface TreatmentService {

  fun fetchTreatment(experimentName: String, urn: String, context: Map<String, String>): Single<TreatmentRes>

  class TreatmentServiceImpl(
    private val service: TreatmentApi,
    private val subscribeScheduler: Scheduler
  ) : TreatmentService {

    override fun fetchTreatment(experimentName: String, urn: String, context: Map<String, String>): Single<TreatmentRes> {
      val map = HashMap<String, String>()
      map["name"] = experimentName
      map["urn"] = urn
      // Added last, so context entries override the fixed ones: a context with "urn" to "x"
      // replaces the passed urn.
      map += context
      return service.fetch(map).subscribeOn(subscribeScheduler)
    }
  }

  companion object TreatmentServiceFactory {
    fun create(
      service: TreatmentApi,
      subscribeScheduler: Scheduler = io.reactivex.schedulers.Schedulers.io()
    ): TreatmentService {
      return TreatmentServiceImpl(service, subscribeScheduler)
    }
  }
}
