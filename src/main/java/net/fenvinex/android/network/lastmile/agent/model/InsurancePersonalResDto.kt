package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.g_2

import net.fenvinex.android.network.lastmile.common.model.StatusOfResidenceDto

/**
 * Every field is nullable, so a response that leaves out or nulls any of these keys still builds
 * an instance with that property null.
 */
data class InsurancePersonalResDto(
    @g_2(name = "name") val name: String?,
    @g_2(name = "phone") val phone: String?,
    @g_2(name = "identificationNumber") val identificationNumber: String?,
    @g_2(name = "roadAddress") val roadAddress: String?,
    @g_2(name = "detailAddress") val detailAddress: String?,
    @g_2(name = "zipCode") val zipCode: String?,
    @g_2(name = "nationality") val nationality: String?,
    @g_2(name = "statusOfResidence") val statusOfResidence: StatusOfResidenceDto?
)
