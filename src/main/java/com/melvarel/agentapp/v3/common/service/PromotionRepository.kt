/*
 * Fetches promotions through PromotionApi and makes the request subscribe on a given scheduler,
 * which is the IO scheduler unless create is told otherwise. Callers see only the interface,
 * because the implementation is private.
 */
package com.melvarel.agentapp.v3.common.service

import app.agent.api.PromotionApi
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.network.lastmile.agent.model.FindPromotionsReq
import net.fenvinex.android.network.lastmile.agent.model.FindPromotionsRes

interface PromotionRepository {
    fun findPromotions(req: FindPromotionsReq): Single<FindPromotionsRes>

    private class PromotionRepositoryImpl(
            private val service: PromotionApi,
            private val subscribeScheduler: Scheduler
    ) : PromotionRepository {
        override fun findPromotions(req: FindPromotionsReq): Single<FindPromotionsRes> {
            // subscribeOn does not change where results are observed, so callers that touch views
            // need their own observeOn.
            return service.findPromotions(req, null)
                    .subscribeOn(subscribeScheduler)
        }
    }

    companion object {
        fun create(
                service: PromotionApi,
                subscribeScheduler: Scheduler = Schedulers.io()
        ): PromotionRepository =
                PromotionRepositoryImpl(
                        service,
                        subscribeScheduler
                )
    }
}
