/*
 * A single endpoint that posts a MetaReq to data/common/meta. The Completable ends without reading
 * a body.
 */
package network.data.common

import io.reactivex.Completable
import net.fenvinex.android.network.data.common.model.MetaReq
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service of the common part of the data API (created in CommonDataModule).
 */
interface CommonDataInfraService {

    @POST("data/common/meta")
    fun sendMeta(@Body req: MetaReq): Completable
}
