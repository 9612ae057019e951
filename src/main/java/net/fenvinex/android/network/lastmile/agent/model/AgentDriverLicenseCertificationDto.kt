/*
 * Describes an agent's driver licence certification, including review status, identity and licence
 * numbers, licence types, validity dates and an image URL.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json
import java.io.Serializable
import java.util.Date

/**
 * Only agentId is non-null, so every other field may be absent. Java serialization of an instance
 * also serializes the status, Dates and list it holds.
 */
data class AgentDriverLicenseCertificationDto(
    @Json(name = "agentId") val agentId: Long,
    @Json(name = "name") val name: String?,
    @Json(name = "status") val status: AgentDriverLicenseCertificationStatusDto?,
    @Json(name = "identificationNumber") val identificationNumber: String?,
    @Json(name = "licenseNumber") val licenseNumber: String?,
    @Json(name = "licenseTypes") val licenseTypes: List<String>?,
    @Json(name = "acfn") val acfn: String?,
    @Json(name = "issuedAt") val issuedAt: Date?,
    @Json(name = "expiredAt") val expiredAt: Date?,
    @Json(name = "imageUrl") val imageUrl: String?,
) : Serializable
