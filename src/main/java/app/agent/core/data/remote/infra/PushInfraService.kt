/*
 * Retrofit declarations for device registration; both calls POST a request model and emit a
 * UnitRes once.
 */
package app.agent.core.data.remote.infra

import io.reactivex.Single
import net.fenvinex.android.network.lastmile.common.model.AddDeviceReq
import net.fenvinex.android.network.lastmile.common.model.RemoveDeviceReq
import net.fenvinex.android.network.lastmile.common.model.UnitRes
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Registers this device's push token with the agent's account, and removes it on logout.
 */
interface PushInfraService {

    @POST("agent/device/addDevice")
    fun addDevice(
        @Body req: AddDeviceReq,
        @Header("Authorization") authorization: String? = null
    ): Single<UnitRes>

    /**
     * This call still needs authorization. On logout, send it before the stored session is
     * cleared, or pass the header explicitly; otherwise the interceptor finds no session and adds
     * none.
     */
    @POST("agent/device/removeDevice")
    fun removeDevice(
        @Body req: RemoveDeviceReq,
        @Header("Authorization") authorization: String? = null
    ): Single<UnitRes>
}
