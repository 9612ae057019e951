package com.melvarel.agentapp.v3.common.service

import lib.core.android.network.api.agreement.AgreementService
import net.fenvinex.android.network.lastmile.common.model.GetInformedAgreementsRes
import net.fenvinex.android.network.lastmile.common.model.GetLoginAgreementsRes

interface AgreementRepository {

    fun getLoginAgreements(): j.b.u<GetLoginAgreementsRes>

    fun getInformedAgreements(): j.b.u<GetInformedAgreementsRes>

    /**
     * Private, so createRepository is the only way to obtain an instance.
     */
    private class AgreementRepositoryImpl(
        private val service: AgreementService,
        private val subscribeScheduler: j.b.t = j.b.j0.a.c()
    ) : AgreementRepository {

        override fun getInformedAgreements(): j.b.u<GetInformedAgreementsRes> {
            // Passes subscribeScheduler to the service call result before returning it.
            return service.getInformedAgreements().B(subscribeScheduler)
        }

        override fun getLoginAgreements(): j.b.u<GetLoginAgreementsRes> {
            return service.getLoginAgreements().B(subscribeScheduler)
        }

    }

    companion object {
        /**
         * The default scheduler is the same as the one AgreementRepositoryImpl falls back to;
         * callers may pass another.
         */
        fun createRepository(
            service: AgreementService,
            subscribeScheduler: j.b.t = j.b.j0.a.c()
        ): AgreementRepository {
            return AgreementRepositoryImpl(
                service = service,
                subscribeScheduler = subscribeScheduler
            )
        }
    }
}
