package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

/**
 * The agreements the agent checked at login; certId is set when the signature follows a name
 * certification.
 */
data class SignAgreementsReq(
    @Json(name = "agreementIds")
    val agreementIds: List<Long>,

    @Json(name = "certId")
    val certId: String?
)
