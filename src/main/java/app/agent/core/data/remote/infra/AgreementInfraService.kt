/*
 * Retrofit declarations for the login agreements: two GETs read the agreement lists and a POST
 * submits the signed ones, each emitting once. A null authorization leaves the header off, so the
 * shared interceptor supplies the stored session's token. Passing a value sends that token
 * unchanged.
 */
package app.agent.core.data.remote.infra

import io.reactivex.Single
import net.fenvinex.android.network.lastmile.common.model.GetInformedAgreementsRes
import net.fenvinex.android.network.lastmile.common.model.GetLoginAgreementsRes
import net.fenvinex.android.network.lastmile.common.model.SignAgreementsReq
import net.fenvinex.android.network.lastmile.common.model.UnitRes
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The agreements service: the agreements an agent must accept at login, and those already informed.
 */
interface AgreementInfraService {

    @GET("agent/agreement/getLoginAgreements")
    fun getLoginAgreements(
        @Header("Authorization") authorization: String? = null
    ): Single<GetLoginAgreementsRes>

    @GET("agent/agreement/getInformedAgreements")
    fun getInformedAgreements(
        @Header("Authorization") authorization: String? = null
    ): Single<GetInformedAgreementsRes>

    @POST("agent/agreement/signAgreements")
    fun signAgreements(
        @Body signAgreementsReq: SignAgreementsReq,
        @Header("Authorization") authorization: String? = null
    ): Single<UnitRes>
}
