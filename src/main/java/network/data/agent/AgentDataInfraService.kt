/*
 * Three POST endpoints of the agent data API. Each returns a Completable that completes on a
 * successful response without reading a body.
 */
package network.data.agent

import io.reactivex.Completable
import net.fenvinex.android.network.data.agent.model.AgentActionDto
import net.fenvinex.android.network.data.agent.model.SettingsReq
import net.fenvinex.android.network.data.agent.model.TraceReq
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service of the agent part of the data API (created in AgentInfraServiceFactory).
 */
interface AgentDataInfraService {

    @POST("data/agent/trace")
    fun trace(@Body req: TraceReq): Completable

    /**
     * Sends every action in the list as one JSON array in a single request.
     */
    @POST("data/agent/actions")
    fun sendAgentActions(@Body actions: List<AgentActionDto>): Completable

    @POST("data/agent/settings")
    fun saveAppSettings(@Body req: SettingsReq): Completable
}
