package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.g_2
import java.io.Serializable
import java.util.Date

/**
 * Implements Serializable, so every field's runtime value must be serializable too. Date, String
 * and the enum are, but licenseTypes depends on the List instance assigned. Only agentId is
 * non-null.
 */
data class AgentDriverLicenseCertificationDto(
    @g_2(name = "agentId") val agentId: Long,
    @g_2(name = "name") val name: String?,
    @g_2(name = "status") val status: AgentDriverLicenseCertificationStatusDto?,
    @g_2(name = "identificationNumber") val identificationNumber: String?,
    @g_2(name = "licenseNumber") val licenseNumber: String?,
    @g_2(name = "licenseTypes") val licenseTypes: List<String>?,
    @g_2(name = "acfn") val acfn: String?,
    @g_2(name = "issuedAt") val issuedAt: Date?,
    @g_2(name = "expiredAt") val expiredAt: Date?,
    @g_2(name = "imageUrl") val imageUrl: String?,
) : Serializable
