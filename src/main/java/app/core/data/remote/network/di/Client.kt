package app.core.data.remote.network.di

import io.reactivex.Single
import net.fenvinex.android.network.lastmile.common.model.ListBanksRes
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * Common reference data of the lastmile API.
 */
interface Client {

    /** The banks an mcash account can be held at. */
    @GET("common/banks")
    fun listBanks(
        @Header("Authorization") authorization: String? = null
    ): Single<ListBanksRes>
}
