/*
 * Retrofit declaration for the status read; a null authorization leaves the header to the session
 * interceptor.
 */
package app.core.data.remote.network.di

import io.reactivex.Single
import net.fenvinex.android.network.lastmile.common.model.SystemStatusRes
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The server-side state of the services (e.g. mcash under maintenance).
 */
interface SettingsRepository {

    @GET("common/system/status")
    fun getSystemStatus(
        @Header("Authorization") authorization: String? = null
    ): Single<SystemStatusRes>
}
