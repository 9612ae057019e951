/*
 * Exposes the two agreement queries of AgreementService as RxJava Singles that are subscribed on a
 * given scheduler, by default the io pool. Callers get an instance only through createRepository,
 * which builds the private implementation; each method just forwards to the service and adds
 * subscribeOn, so no state is kept between calls.
 */
package com.melvarel.agentapp.v3.common.service

import app.agent.core.data.remote.infra.AgreementInfraService as AgreementService
import net.fenvinex.android.network.lastmile.common.model.GetInformedAgreementsRes
import net.fenvinex.android.network.lastmile.common.model.GetLoginAgreementsRes

interface AgreementRepository {

    fun getLoginAgreements(): io.reactivex.Single<GetLoginAgreementsRes>

    fun getInformedAgreements(): io.reactivex.Single<GetInformedAgreementsRes>

    private class AgreementRepositoryImpl(
        private val service: AgreementService,
        private val subscribeScheduler: io.reactivex.Scheduler = io.reactivex.schedulers.Schedulers.io()
    ) : AgreementRepository {

        override fun getInformedAgreements(): io.reactivex.Single<GetInformedAgreementsRes> {
            // subscribeOn moves the service call's subscription onto subscribeScheduler; results
            // come back on that thread unless the caller adds observeOn.
            return service.getInformedAgreements().subscribeOn(subscribeScheduler)
        }

        override fun getLoginAgreements(): io.reactivex.Single<GetLoginAgreementsRes> {
            return service.getLoginAgreements().subscribeOn(subscribeScheduler)
        }

    }

    companion object {
        fun createRepository(
            service: AgreementService,
            subscribeScheduler: io.reactivex.Scheduler = io.reactivex.schedulers.Schedulers.io()
        ): AgreementRepository {
            return AgreementRepositoryImpl(
                service = service,
                subscribeScheduler = subscribeScheduler
            )
        }
    }
}
