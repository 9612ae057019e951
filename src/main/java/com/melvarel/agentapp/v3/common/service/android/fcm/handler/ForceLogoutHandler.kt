/*
 * Logs the user out when a force-logout push arrives, mapping the server's cause to a local cause.
 * A push that predates the current login token is turned away by throwing ForceLogoutException,
 * and no logout happens.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm.handler

import com.melvarel.agentapp.v3.base.FragmentScope
import com.melvarel.agentapp.v3.common.model.LocalForcedLogoutCause
import com.melvarel.agentapp.v3.common.model.LogoutCause
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandler
import java.util.Date
import net.fenvinex.android.network.lastmile.common.model.ForceLogoutCauseDto

@FragmentScope
class ForceLogoutHandler(
  private val accountManager: AccountManager
) : FcmHandler {

  class ForceLogoutException(message: String) : Exception(message)

  override fun handle(data: Map<String, String>, timestamp: Long) {
    val forceLogoutCause = try {
      // A missing cause key (Map.getValue) or an unknown enum name (valueOf) falls through to the
      // catch and becomes ETC.
      when (ForceLogoutCauseDto.valueOf(data.getValue("cause"))) {
        ForceLogoutCauseDto.EMPLOYMENT_STATUS_CHANGED -> LocalForcedLogoutCause.EMPLOYMENT_STATUS_CHANGED
        ForceLogoutCauseDto.INFO_CHANGED -> LocalForcedLogoutCause.USER_INFO_CHANGED
        ForceLogoutCauseDto.PARTNER_CHANGED -> LocalForcedLogoutCause.PARTNER_CHANGED
        ForceLogoutCauseDto.CROSS_APP_NOT_ALLOWED -> LocalForcedLogoutCause.CROSS_APP_NOT_ALLOWED
        ForceLogoutCauseDto.ETC -> LocalForcedLogoutCause.ETC
      }
    } catch (e: Exception) {
      LocalForcedLogoutCause.ETC
    }

    val issuedAt = accountManager.requireAccount().token.issuedAt

    /**
     * Example: with a token issued at 1000 ms and a push stamped 900 ms, this throws and logout is
     * skipped; equal times pass.
     */
    if (issuedAt.time > timestamp) {
      throw ForceLogoutException("ForceLogout sent at ${Date(timestamp)} but user logged in at $issuedAt")
    }
    /**
     * The returned stream is subscribed without callbacks, so handle does not observe its outcome.
     */
    accountManager.logout(LogoutCause.Forced(forceLogoutCause)).subscribe()
  }

  companion object
}
