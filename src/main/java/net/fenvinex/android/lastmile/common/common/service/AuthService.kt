/*
 * A thin service over AgreementInfraService that fetches the login and informational agreement
 * lists and sends the set of agreements an agent signed.
 */
package net.fenvinex.android.lastmile.common.common.service

import app.agent.core.data.remote.infra.AgreementInfraService
import io.reactivex.Completable
import io.reactivex.Single
import net.fenvinex.android.network.lastmile.common.model.GetInformedAgreementsRes
import net.fenvinex.android.network.lastmile.common.model.GetLoginAgreementsRes
import net.fenvinex.android.network.lastmile.common.model.SignAgreementsReq

/** The agreements an agent signs at login and the ones shown for information. */
class AuthService(private val agreements: AgreementInfraService) {

    fun getLoginAgreements(): Single<GetLoginAgreementsRes> = agreements.getLoginAgreements()

    fun getInformedAgreements(): Single<GetInformedAgreementsRes> = agreements.getInformedAgreements()

    /**
     * The set is sent as a list, so each id appears once; certId may be null, and the server's
     * reply is dropped, leaving only success or error.
     */
    fun signAgreements(agreementIds: Set<Long>, certId: String?): Completable =
        agreements.signAgreements(SignAgreementsReq(agreementIds.toList(), certId)).ignoreElement()
}
