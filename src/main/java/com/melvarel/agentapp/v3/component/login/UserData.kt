/*
 * Builds one serializable UserData from a login token and four server responses. Factory.create
 * takes the agent from the user response and, together with the info, agreements and
 * driver-license responses, fills an Account. It sets hasCyvoLiaPhoto from whether a helmet photo
 * upload time exists.
 */
package com.melvarel.agentapp.v3.component.login

import com.melvarel.agentapp.v3.common.model.Account
import com.melvarel.agentapp.v3.common.model.Token

import java.io.Serializable

import net.fenvinex.android.network.lastmile.agent.model.DriverLicenseCertificationRes
import net.fenvinex.android.network.lastmile.agent.model.GetInfoRes
import net.fenvinex.android.network.lastmile.agent.model.GetUserRes
import net.fenvinex.android.network.lastmile.common.model.GetLoginAgreementsRes

data class UserData(
    val account: Account,
    val hasCyvoLiaPhoto: Boolean
) : Serializable {

    companion object Factory {
        fun create(
            token: Token,
            userRes: GetUserRes,
            infoRes: GetInfoRes,
            driverLicenseRes: DriverLicenseCertificationRes,
            agreementsRes: GetLoginAgreementsRes
        ): UserData {
            // userRes must carry an agent, because a null agent makes !! throw
            // NullPointerException and no UserData is built.
            val agent = userRes.agent!!
            // Inside with(agent), bare names such as user, partner, id, status and externalId
            // resolve to the agent's properties.
            val account = with(agent) {
                val driverLicense = driverLicenseRes.driverLicenseCertification
                // nameCertificationRequired is true exactly when the agent has no
                // nameCertification, and driverLicenseCertificationStatus stays null when the
                // response holds no certification.
                Account(
                    token = token,
                    userId = user.id,
                    userName = user.username,
                    partnerId = partner.id,
                    agentId = id,
                    agentExternalId = externalId,
                    displayName = user.name,
                    agentStatus = status,
                    tPhoneTermsAgreed = userRes.tPhoneTermsAcceptance,
                    useOrderAssigning = partner.useOrderAssigning,
                    assigningType = assigningType,
                    passwordRenewalStatus = infoRes.passwordRenewalStatus,
                    requiredAgreements = agreementsRes.agreements,
                    nameCertificationRequired = nameCertification == null,
                    driverLicenseRequired = driverLicenseRequired,
                    driverLicenseCertificationStatus = driverLicense?.status
                )
            }
            // Any non-null helmetPhotoUploadedAt, whatever its value, makes hasCyvoLiaPhoto true.
            return UserData(
                account = account,
                hasCyvoLiaPhoto = agent.helmetPhotoUploadedAt != null
            )
        }
    }
}
