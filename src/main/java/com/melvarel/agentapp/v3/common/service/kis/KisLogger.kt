/*
 * Logs KIS request, response and submit-failure events. Each public method turns its Bundle into
 * JSON when one is given and calls one private routine. That routine first reports the event
 * through ErrorReporter. It then builds a Payload from the current account, the installed KIS
 * package's version and a timestamped tag, and posts it through DataServer. Any failure while
 * building or posting is caught and reported only as a warning, so errors in that part never reach
 * the caller.
 */
package com.melvarel.agentapp.v3.common.service.kis

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.squareup.moshi.Json
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.utils.AnalyticsEvent
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.architecture.core.RawJson
import org.json.JSONObject
import eventlog.client.core.util.bundle.json.BundleJson
import shared.core.data.remote.DataServer
import java.util.Date

class KisLogger(
    private val context: Context,
    private val accountManager: AccountManager
) {
  /**
   * Package name of the KIS app, read from resources once; both version getters look it up again
   * on every access.
   */
  private val packageName = context.getString(R.string.package_name_kismobile)

  /**
   * Recomputed on each read; null when the package isn't installed or packageManager is null. From
   * API 28 the long version code is used; older releases fall back to the deprecated int
   * versionCode.
   */
  private val versionCode: Int?
    get() {
      val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val info = try {
          context.packageManager?.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
          null
        }
        info?.run { longVersionCode.toInt() }
      } else {
        val info = try {
          context.packageManager?.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
          null
        }
        @Suppress("DEPRECATION")
        info?.versionCode
      }

      return packageInfo
    }

  /**
   * Null under the same conditions as versionCode, with its own separate package lookup.
   */
  private val versionName: String?
    get() {
      val info = try {
        context.packageManager?.getPackageInfo(packageName, 0)
      } catch (e: PackageManager.NameNotFoundException) {
        null
      }
      return info?.versionName
    }

  private fun logKisEvent(action: String, payload: JSONObject?, error: Throwable?) {
    // This call sits outside the try, so it is not covered by the catch below; a null payload
    // leaves nothing after the colon.
    ErrorReporter.info(TAG, "$action:${payload ?: ""}", error)
    try {
      // Read once into locals because each getter queries the package manager again.
      val versionCode = versionCode
      val versionName = versionName
      val currentTimeMillis = System.currentTimeMillis()

      // Any action other than request or response, including submit failure, gets the failure tag,
      // and each tag ends with the same millisecond timestamp.
      val kisLogType = when (action) {
        AnalyticsEvent.KIS_REQUEST.value -> "KisRequestLogging:${currentTimeMillis}"
        AnalyticsEvent.KIS_RESPONSE.value -> "KisResponseLogging:${currentTimeMillis}"
        else -> "KisSubmitFailureLogging:${currentTimeMillis}"
      }
      // The account is looked up once per field, and sentAt is Date's local-time text, separate
      // from the millisecond value in the tag.
      DataServer.postLog(action,
          Payload(
              userId = accountManager.getAccount()?.userId,
              userName = accountManager.getAccount()?.userName,
              sentAt = Date().toString(),
              kisVersionCode = versionCode,
              kisVersionName = versionName,
              tag = kisLogType,
              payload = payload?.let { RawJson(it.toString()) },
              stackTrace = error?.let(Log::getStackTraceString)
          )).submit()
    } catch (e: Throwable) {
      ErrorReporter.warn(TAG, "Failed to log kis", e)
    }
  }

  fun logRequest(payload: Bundle) {
    logKisEvent(AnalyticsEvent.KIS_REQUEST.value, BundleJson.toJson(payload), null)
  }

  /**
   * Both arguments default to null, so a response can be logged with a Bundle, an error, both or
   * neither.
   */
  fun logResponse(payload: Bundle? = null, error: Throwable? = null) {
    logKisEvent(AnalyticsEvent.KIS_RESPONSE.value, payload?.let(BundleJson::toJson), error)
  }

  /**
   * No payload is sent; only the error's stack trace goes into the entry.
   */
  fun logSubmitFailure(error: Throwable) {
    logKisEvent(AnalyticsEvent.KIS_SUBMIT_FAILURE.value, null, error)
  }

  companion object {
    private const val TAG = "KisLogger"
  }

  data class Payload(
      @Json(name = "userId")
      val userId: Long?,

      @Json(name = "userName")
      val userName: String?,

      @Json(name = "sentAt")
      val sentAt: String,

      @Json(name = "kisVersionCode")
      val kisVersionCode: Int?,

      @Json(name = "kisVersionName")
      val kisVersionName: String?,

      @Json(name = "tag")
      val tag: String?,

      @Json(name = "payload")
      val payload: RawJson?,

      @Json(name = "stackTrace")
      val stackTrace: String?
  )
}
