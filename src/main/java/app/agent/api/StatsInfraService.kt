/*
 * Retrofit declarations for the agent statistics endpoints: each call POSTs its request model as
 * the JSON body and emits the parsed response once. Retrofit omits a header whose value is null,
 * so by default the request reaches AuthInterceptor without one and gets the stored session's
 * token. Passing a value sends that token instead, and the interceptor leaves it alone.
 */
package app.agent.api

import io.reactivex.Single
import net.fenvinex.android.network.lastmile.agent.model.FindActiveYmdsReq
import net.fenvinex.android.network.lastmile.agent.model.FindActiveYmdsRes
import net.fenvinex.android.network.lastmile.agent.model.FindDailyActivityChartReq
import net.fenvinex.android.network.lastmile.agent.model.FindDailyActivityChartRes
import net.fenvinex.android.network.lastmile.agent.model.FindIntervalActivityChartReq
import net.fenvinex.android.network.lastmile.agent.model.FindIntervalActivityChartRes
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The agent's activity statistics. Without an authorization argument the AuthInterceptor adds the
 * stored session's header.
 */
interface StatsInfraService {

    /**
     * A relative path, resolved against the base URL of the Retrofit this service was created
     * from.
     */
    @POST("agent/stats/findActiveYmds")
    fun findActiveYmds(
        @Body req: FindActiveYmdsReq,
        @Header("Authorization") authorization: String? = null
    ): Single<FindActiveYmdsRes>

    @POST("agent/stats/findIntervalActivityChart")
    fun findIntervalActivityChart(
        @Body req: FindIntervalActivityChartReq,
        @Header("Authorization") authorization: String? = null
    ): Single<FindIntervalActivityChartRes>

    @POST("agent/stats/findDailyActivityChart")
    fun findDailyActivityChart(
        @Body req: FindDailyActivityChartReq,
        @Header("Authorization") authorization: String? = null
    ): Single<FindDailyActivityChartRes>
}
