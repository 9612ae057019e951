package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.g_2

/**
 * The insurancePersonalReq property is annotated with the name insurancePersonalData, not its own
 * name.
 */
data class AgentInsuranceInfoReq(
    @g_2(name = "agentId") val agentId: Long,
    @g_2(name = "insurancePersonalData") val insurancePersonalReq: InsurancePersonalReqDto?,
    @g_2(name = "deliveryMean") val deliveryMean: String?
)
