package com.melvarel.agentapp.v3.common.service.abtest.api

import com.melvarel.agentapp.v3.common.service.infra.experiment.model.TreatmentRes
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * The A/B test platform: the treatment (variant) of one experiment for one subject.
 */
interface TreatmentApi {

    /** [params] holds the experiment "name", the subject "urn" and the context entries. */
    @GET("abtest/treatment")
    fun fetch(@QueryMap params: Map<String, String>): Single<TreatmentRes>
}
