/*
 * Wraps StatsInfraService's activity queries behind an interface. Callers get an instance from
 * create, and each method passes its request object unchanged to the service method of the same
 * name. The only change to the returned Single is subscribeOn, so subscribing runs on the chosen
 * scheduler.
 */
package com.melvarel.agentapp.v3.common.service

import app.agent.api.StatsInfraService
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.network.lastmile.agent.model.FindActiveYmdsReq
import net.fenvinex.android.network.lastmile.agent.model.FindActiveYmdsRes
import net.fenvinex.android.network.lastmile.agent.model.FindDailyActivityChartReq
import net.fenvinex.android.network.lastmile.agent.model.FindDailyActivityChartRes
import net.fenvinex.android.network.lastmile.agent.model.FindIntervalActivityChartReq
import net.fenvinex.android.network.lastmile.agent.model.FindIntervalActivityChartRes

interface ActivityApi {
    companion object {
        /**
         * The scheduler defaults to the RxJava IO pool, which keeps blocking network work off the
         * caller's thread; tests can pass another scheduler instead.
         */
        fun create(
            service: StatsInfraService,
            subscribeScheduler: Scheduler = Schedulers.io()
        ): ActivityApi {
            return ActivityApiImpl(service, subscribeScheduler)
        }
    }

    fun findActiveYmds(req: FindActiveYmdsReq): Single<FindActiveYmdsRes>
    fun findIntervalActivityChart(req: FindIntervalActivityChartReq): Single<FindIntervalActivityChartRes>
    fun findDailyActivityChart(req: FindDailyActivityChartReq): Single<FindDailyActivityChartRes>

    /**
     * Keeps no state beyond the two constructor values. Without an observeOn from the caller,
     * results are delivered on the subscribe scheduler rather than the UI thread.
     */
    class ActivityApiImpl(private val service: StatsInfraService, private val subscribeScheduler: Scheduler) : ActivityApi {
        override fun findActiveYmds(req: FindActiveYmdsReq): Single<FindActiveYmdsRes> {
            return service.findActiveYmds(req)
                .subscribeOn(subscribeScheduler)
        }

        // Unlike findActiveYmds, this and findDailyActivityChart take request types of their own,
        // so the three queries cannot share one request object.
        override fun findIntervalActivityChart(req: FindIntervalActivityChartReq): Single<FindIntervalActivityChartRes> {
            return service.findIntervalActivityChart(req)
                .subscribeOn(subscribeScheduler)
        }

        override fun findDailyActivityChart(req: FindDailyActivityChartReq): Single<FindDailyActivityChartRes> {
            return service.findDailyActivityChart(req)
                .subscribeOn(subscribeScheduler)
        }
    }

}
