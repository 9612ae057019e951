package net.fenvinex.android.lastmile.common.common.service

import app.agent.core.data.remote.infra.Analytics2
import io.reactivex.Single
import net.fenvinex.android.network.lastmile.common.model.GetInformedAgreementsRes
import net.fenvinex.android.network.lastmile.common.model.GetLoginAgreementsRes

/** The agreements an agent signs at login and the ones shown for information. */
class AuthService(private val agreements: Analytics2) {

    fun getLoginAgreements(): Single<GetLoginAgreementsRes> = agreements.getLoginAgreements()

    fun getInformedAgreements(): Single<GetInformedAgreementsRes> = agreements.getInformedAgreements()
}
