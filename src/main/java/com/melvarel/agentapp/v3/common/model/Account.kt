/*
 * Carries an agent's signed-in account as decoded from JSON, with each field's key fixed by its
 * Json annotation, so a key such as tphoneTermsAgreed differs in case from its property. Two
 * computed flags read the stored status fields to decide feature access; they hold no state of
 * their own and are recomputed on every read.
 */
package com.melvarel.agentapp.v3.common.model

import com.squareup.moshi.Json

import java.io.Serializable

import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationStatusDto
import net.fenvinex.android.network.lastmile.agent.model.PasswordRenewalStatusDto
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.AgreementDto
import net.fenvinex.android.network.lastmile.common.model.AssigningTypeDto

data class Account(
    @Json(name = "token")
    val token: Token,
    @Json(name = "userId")
    val userId: Long,
    @Json(name = "userName")
    val userName: String,
    @Json(name = "partnerId")
    val partnerId: Long,
    @Json(name = "agentId")
    val agentId: Long,
    @Json(name = "agentExternalId")
    val agentExternalId: String,
    @Json(name = "displayName")
    val displayName: String,
    @Json(name = "agentStatus")
    val agentStatus: AgentStatusDto,
    @Json(name = "tphoneTermsAgreed")
    val tPhoneTermsAgreed: Boolean,
    @Json(name = "useOrderAssigning")
    val useOrderAssigning: Boolean,
    @Json(name = "assigningType")
    val assigningType: AssigningTypeDto,
    @Json(name = "passwordRenewalStatus")
    val passwordRenewalStatus: PasswordRenewalStatusDto,
    @Json(name = "requiredAgreements")
    val requiredAgreements: List<AgreementDto>,
    @Json(name = "nameCertificationRequired")
    val nameCertificationRequired: Boolean,
    @Json(name = "driverLicenseRequired")
    val driverLicenseRequired: Boolean,
    @Json(name = "driverLicenseCertificationStatus")
    val driverLicenseCertificationStatus: AgentDriverLicenseCertificationStatusDto?
) : Serializable {

    /**
     * True only when password renewal is UNNECESSARY, no required agreements remain and name
     * certification is not required; any one pending item blocks it.
     */
    val mainFeatureGranted: Boolean
        get() = passwordRenewalStatus == PasswordRenewalStatusDto.UNNECESSARY &&
            requiredAgreements.isEmpty() &&
            !nameCertificationRequired

    /**
     * Applies the same three checks as mainFeatureGranted plus a license rule: it passes when no
     * license is required or when the status is APPROVED, so a required license with a null status
     * gives false.
     */
    val submittedOrderFeatureGranted: Boolean
        get() = passwordRenewalStatus == PasswordRenewalStatusDto.UNNECESSARY &&
            requiredAgreements.isEmpty() &&
            !nameCertificationRequired &&
            (
                !driverLicenseRequired || driverLicenseCertificationStatus == AgentDriverLicenseCertificationStatusDto.APPROVED
                )
}
