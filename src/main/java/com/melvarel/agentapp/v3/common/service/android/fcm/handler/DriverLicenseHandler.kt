/*
 * Syncs the agent's driver-license state from a push. After the agentId matches the stored
 * account, it optionally parses a certification object with Moshi and requires a
 * driverLicenseRequired flag. It writes both into the account and blocks until that write
 * finishes. Only then does it publish a DriverLicenseChangedEvent with the same values, so
 * subscribers never see the event before the stored change.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm.handler

import com.squareup.moshi.Moshi
import com.melvarel.agentapp.v3.base.FragmentScope
import com.melvarel.agentapp.v3.common.model.event.DriverLicenseChangedEvent
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandlingException
import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationDto

@FragmentScope
class DriverLicenseHandler(
    private val accountManager: AccountManager,
    private val moshi: Moshi,
    private val publishEvent: (Any) -> Unit
) : FcmHandler {

    @Throws(FcmHandlingException::class)
    override fun handle(data: Map<String, String>, sentTime: Long) {
        val agentId = try {
            data.getValue("agentId").toLong()
        } catch (e: Exception) {
            throw IllegalArgumentException("agentId is null", e)
        }

        val account = accountManager.getAccount()
        if (account?.agentId != agentId) throw FcmHandlingException(
            "Agent id different. push: $agentId, curr: ${account?.agentId}"
        )

        // This stays null when the key is absent, and the copy below then sets
        // driverLicenseCertificationStatus to null. An absent certification therefore clears any
        // earlier status instead of keeping it.
        var agentDriverLicenseCertification: AgentDriverLicenseCertificationDto? = null
        if (data.containsKey("agentDriverLicenseCertification"))
            agentDriverLicenseCertification = try {
                data.getObject(
                    "agentDriverLicenseCertification",
                    moshi,
                    AgentDriverLicenseCertificationDto::class.java
                )
            } catch (e: Exception) {
                // Any parse failure is wrapped as IllegalArgumentException, so a malformed
                // certification stops the handler before the account is touched.
                throw IllegalArgumentException(e)
            }

        // The flag is validated before modifyAccount runs, so a payload missing it leaves the
        // account unchanged.
        val driverLicenseRequired = data.getBoolean("driverLicenseRequired")
            ?: throw IllegalArgumentException("driverLicenseRequired is null")

        accountManager.modifyAccount {
            copy(
                driverLicenseRequired = driverLicenseRequired,
                driverLicenseCertificationStatus = agentDriverLicenseCertification?.status
            )
        }.blockingAwait()

        publishEvent(DriverLicenseChangedEvent(driverLicenseRequired, agentDriverLicenseCertification))
    }
}
