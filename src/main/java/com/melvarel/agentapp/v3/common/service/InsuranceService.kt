/*
 * Wraps AgentInsuranceApi behind an interface whose calls each return a Single subscribed on a
 * chosen scheduler. Callers get an instance through the companion's create, which defaults to
 * Schedulers.io(). ScheduledInsuranceService forwards each method to exactly one API call and
 * passes null as that call's last argument every time. Only subscribeOn is applied and no
 * observeOn is set, so moving results to another thread, such as the UI thread, is left to
 * callers.
 */
package com.melvarel.agentapp.v3.common.service

import app.agent.api.AgentInsuranceApi
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.network.lastmile.agent.model.AgentInsuranceInfoReq
import net.fenvinex.android.network.lastmile.agent.model.AgentInsuranceInfoRes
import net.fenvinex.android.network.lastmile.agent.model.AgentInsuranceStatusOfNationRes
import net.fenvinex.android.network.lastmile.agent.model.AgentInsuranceStatusOfResidenceRes
import net.fenvinex.android.network.lastmile.agent.model.NICENameCertificationReq
import net.fenvinex.android.network.lastmile.common.model.UnitRes

interface InsuranceService {

    companion object InsuranceServiceFactory {
        /**
         * Passing a different scheduler, such as Schedulers.trampoline(), moves the subscription
         * off the IO pool, for example so it runs on the subscribing thread.
         */
        fun create(
            service: AgentInsuranceApi,
            subscribeScheduler: Scheduler = Schedulers.io()
        ): InsuranceService = ScheduledInsuranceService(service, subscribeScheduler)
    }

    fun fetchNationalities(): Single<AgentInsuranceStatusOfNationRes>
    fun fetchEmploymentInsurance(): Single<AgentInsuranceInfoRes>
    fun submitEmployment(req: AgentInsuranceInfoReq): Single<UnitRes>
    fun updateEmployment(req: AgentInsuranceInfoReq): Single<UnitRes>
    fun verifyCertName(req: NICENameCertificationReq): Single<UnitRes>
    fun fetchResidenceStatus(): Single<AgentInsuranceStatusOfResidenceRes>

    /**
     * Keeps no state beyond the two constructor values.
     */
    class ScheduledInsuranceService(
        private val service: AgentInsuranceApi,
        private val subscribeScheduler: Scheduler
    ) : InsuranceService {

        override fun fetchNationalities(): Single<AgentInsuranceStatusOfNationRes> {
            return service.getNationalities(null)
                .subscribeOn(subscribeScheduler)
        }

        override fun fetchEmploymentInsurance(): Single<AgentInsuranceInfoRes> {
            return service.getEmploymentInsuranceInfo(null)
                .subscribeOn(subscribeScheduler)
        }

        // submitEmployment and updateEmployment take the same request type and differ only in
        // which API method they call. Choosing the wrong one sends the same data to the other
        // endpoint.
        override fun submitEmployment(req: AgentInsuranceInfoReq): Single<UnitRes> {
            return service.submitEmploymentInsuranceInfo(req, null)
                .subscribeOn(subscribeScheduler)
        }

        override fun updateEmployment(req: AgentInsuranceInfoReq): Single<UnitRes> {
            return service.updateEmploymentInsuranceInfo(req, null)
                .subscribeOn(subscribeScheduler)
        }

        override fun verifyCertName(req: NICENameCertificationReq): Single<UnitRes> {
            return service.verifyCertNameWithNICE(req, null)
                .subscribeOn(subscribeScheduler)
        }

        override fun fetchResidenceStatus(): Single<AgentInsuranceStatusOfResidenceRes> {
            return service.getStatusOfResidence(null)
                .subscribeOn(subscribeScheduler)
        }
    }
}
