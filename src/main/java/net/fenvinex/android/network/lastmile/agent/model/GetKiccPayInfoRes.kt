package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.g_2

/**
 * There is no Adapter here, so no success or error check is applied to this response.
 */
data class GetKiccPayInfoRes(
    @g_2(name = "agentCd") val agentCd: String?,
    @g_2(name = "areaNumber") val areaNumber: String?,
    @g_2(name = "coprNumber") val coprNumber: String?,
    @g_2(name = "phoneNumber") val phoneNumber: String?,
    @g_2(name = "tid") val tid: String?
)
