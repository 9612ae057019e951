/*
 * Links an agent id to optional insurance personal data and a delivery mean.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

/**
 * Property insurancePersonalReq is read from and written to the JSON key insurancePersonalData.
 */
data class AgentInsuranceInfoReq(
    @Json(name = "agentId") val agentId: Long,
    @Json(name = "insurancePersonalData") val insurancePersonalReq: InsurancePersonalReqDto?,
    @Json(name = "deliveryMean") val deliveryMean: String?
)
