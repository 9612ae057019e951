/*
 * Runs as a foreground service that keeps location and activity tracking, trace and alarm
 * components, and a payment response receiver alive while the agent's account is usable. Callers
 * use the static startService, which checks the preconditions before starting the service.
 * onStartCommand checks them again and terminates the service if any fails. onCreate registers the
 * bus and the components, and onDestroy undoes them. A fatal error from any component, or a failed
 * foreground start, goes through terminateService. That call stops the service and so triggers
 * onDestroy's teardown.
 */
package com.melvarel.agentapp.v3.common.service.android.background

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.IBinder
import androidx.core.content.ContextCompat
import app.ui.common.DeviceUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.melvarel.agentapp.common.util.permission.LocationPermissions
import com.melvarel.agentapp.v3.common.model.Account
import com.melvarel.agentapp.v3.common.model.event.AccountUpdatedEvent
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.NotificationService
import com.melvarel.agentapp.v3.common.service.kis.KisPaymentCoordinator
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import dagger.android.DaggerService
import javax.inject.Inject
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto

class BackgroundService : DaggerService(), LocationUpdateService.LocationUpdateListener,
        ActivityRecognitionService.FatalExceptionListener {
  companion object {
    private const val ID = 1005

    /**
     * Explicit intent used for both starting and stopping, so both target the same service
     * instance.
     */
    private fun createIntent(context: Context): Intent {
      return Intent(context, BackgroundService::class.java)
    }

    // True while the battery is low and the device is not charging from AC power
    private fun isServiceRequired(context: Context): Boolean {
      return DeviceUtils.isBatteryLow(context) && !DeviceUtils.isPluggedInto(context, BatteryManager.BATTERY_PLUGGED_AC)
    }

    /**
     * Both checks must pass: the main feature must be granted, and the status must be ON_DUTY or
     * REJECTING_ORDERS. Any other status, such as OFF_DUTY, makes the account unusable.
     */
    fun isAccountUsable(account: Account): Boolean = account.mainFeatureGranted &&
            (account.agentStatus == AgentStatusDto.ON_DUTY || account.agentStatus == AgentStatusDto.REJECTING_ORDERS)

    @JvmStatic
    @Throws(AccountNotFoundException::class, GooglePlayUnavailableException::class,
            InvalidAccountStatusException::class, PermissionRequiredException::class)
    /**
     * The checks run in order (Play services, location permission, account present, account
     * status) and stop at the first failure with its own exception type. Only the Play services
     * failure is not logged.
     */
    fun ensurePreconditions(context: Context, accountManager: AccountManager) {
      val googleApi = GoogleApiAvailability.getInstance()
      val resultCode = googleApi.isGooglePlayServicesAvailable(context)
      if (resultCode != ConnectionResult.SUCCESS) {
        throw GooglePlayUnavailableException()
      }
      if (!LocationPermissions.hasLocationPermission(context)) {
        ErrorReporter.logInfo("BackgroundService", "Stop service : has no location permission")
        throw PermissionRequiredException()
      }
      val account = accountManager.getAccount()
      if (account == null) {
        ErrorReporter.logInfo("BackgroundService", "Stop service : account not found")
        throw AccountNotFoundException()
      }
      if (!isAccountUsable(account)) {
        ErrorReporter.logInfo("BackgroundService", "Stop service : invalid account status: $account")
        throw InvalidAccountStatusException()
      }
    }

    @JvmStatic
    @Throws(AccountNotFoundException::class, GooglePlayUnavailableException::class,
            InvalidAccountStatusException::class, PermissionRequiredException::class)
    /**
     * Preconditions throw before startForegroundService, so nothing is started when any check
     * fails. Once started this way, the service must call startForeground promptly, which
     * onStartCommand does through startForegroundSafely.
     */
    fun startService(context: Context, accountManager: AccountManager) {
      ensurePreconditions(context, accountManager)
      ContextCompat.startForegroundService(context, createIntent(context))
      ErrorReporter.logInfo("BackgroundService", "Start background service")
    }

    @JvmStatic
    fun stopService(context: Context) {
      // If the service is running, the system calls onDestroy, which performs the full teardown.
      context.stopService(createIntent(context))
      ErrorReporter.logInfo("BackgroundService", "Stop background service")
    }
  }

  // Injects ------------------------------------------------
  @Inject lateinit var bus: Bus
  @Inject lateinit var accountManager: AccountManager
  @Inject lateinit var stateService: ExperimentConfig
  @Inject lateinit var agentTraceService: AgentTraceService
  @Inject lateinit var alarmViewService: AlarmViewService
  @Inject lateinit var locationUpdateService: LocationUpdateService
  @Inject lateinit var activityRecognitionService: ActivityRecognitionService
  @Inject lateinit var notificationService: NotificationService
  @Inject lateinit var kisResponseReceiver: KisPaymentCoordinator

  // Service methods ---------------------------------------------
  private fun startTracking() {
    // Battery state is read on every start command. The resulting flag is passed to both tracking
    // services, so a repeated start command can change their mode.
    val isRequired = isServiceRequired(this)
    locationUpdateService.requestUpdates(isRequired)
    activityRecognitionService.startUpdates(isRequired)
  }

  private fun stopTracking() {
    locationUpdateService.stop()
    activityRecognitionService.stop()
  }

  /**
   * stopForeground(true) removes the foreground notification, and the explicit cancel also clears
   * any copy reposted under the same ID by updateNotification.
   */
  private fun stopForegroundMode() {
    stopForeground(true)
    notificationService.cancelNotification(ID)
  }

  /**
   * requireAccount or the notification build can throw. Any exception is logged and the service
   * shuts itself down rather than staying in a started state without a foreground notification.
   */
  private fun startForegroundSafely() {
    try {
      val currentAccount: Account = accountManager.requireAccount()
      val notification: Notification = notificationService.buildStatusNotification(currentAccount.agentStatus)
      startForeground(ID, notification)
    }
    catch (e: Exception) {
      ErrorReporter.logError("BackgroundService", "startForeground failed", e)
      terminateService()
    }
  }

  /**
   * stopSelf leads to onDestroy, which stops tracking and unregisters everything.
   */
  private fun terminateService() {
    ErrorReporter.logInfo("BackgroundService", "terminate service")
    stopForegroundMode()
    stopSelf()
  }

  /**
   * Reposts under the foreground ID, so the visible status notification is replaced in place.
   */
  private fun updateNotification(agentStatus: AgentStatusDto) {
    val notification: Notification = notificationService.buildStatusNotification(agentStatus)
    notificationService.showNotification(ID, notification)
  }

  // Listeners --------------------------------------------------------------
  override fun onFatalException(throwable: Throwable) {
    ErrorReporter.logError("BackgroundService", "Background module has fatal exception", throwable)
    ErrorReporter.report(BackgroundFatalException(throwable))
    terminateService()
  }

  @Subscribe
  fun onAccountUpdated(event: AccountUpdatedEvent) {
    // Only reacts to agentStatus. An OFF_DUTY status leaves the current notification unchanged.
    event.runIfChanged(Account::agentStatus) { agentStatus ->
      if (agentStatus != AgentStatusDto.OFF_DUTY) {
        updateNotification(agentStatus)
      }
    }
  }

  /**
   * Binding is not supported; any bind attempt throws.
   */
  override fun onBind(intent: Intent): IBinder? {
    throw UnsupportedOperationException("Vroong background service should be started with 'startService(intent)' command")
  }

  // Life cycle ----------------------------------------------------------
  override fun onCreate() {
    super.onCreate()
    // Registered here and unregistered in onDestroy, so bus events arrive only while the service
    // exists.
    bus.register(this)
    alarmViewService.setFatalExceptionListener(this::onFatalException)
    alarmViewService.start()
    agentTraceService.errorHandler = this::onFatalException
    agentTraceService.start()
    kisResponseReceiver.register()
    ErrorReporter.logInfo("BackgroundService", "Background service created")
  }

  /**
   * Tears down in roughly the reverse order of onCreate, then stops tracking and the foreground
   * notification before the superclass call.
   */
  override fun onDestroy() {
    ErrorReporter.logInfo("BackgroundService", "Background service terminated")
    bus.unregister(this)
    kisResponseReceiver.unregister()
    agentTraceService.stop()
    alarmViewService.stop()
    stopTracking()
    stopForegroundMode()
    super.onDestroy()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    try {
      // The checks are repeated here because the system can restart a sticky service without going
      // through the static startService.
      ensurePreconditions(this, accountManager)
    }
    catch (e: Exception) {
      terminateService()
      // Even after terminating, this returns START_STICKY, so a later restart by the system will
      // check the preconditions again.
      return Service.START_STICKY
    }

    agentTraceService.noOp()
    // Foreground mode is entered before tracking starts. If startForegroundSafely terminates the
    // service, startTracking still runs, and onDestroy later stops it.
    startForegroundSafely()
    startTracking()
    return Service.START_STICKY
  }

  // Misc ----------------------------------------------------------------
  class GooglePlayUnavailableException : Exception("Google play service is not available")
  class PermissionRequiredException : Exception("Permission required")
  class AccountNotFoundException : Exception("Failed to find account")
  class InvalidAccountStatusException : Exception("Invalid account status")
  /**
   * The original throwable becomes the cause, so reports keep its stack trace.
   */
  class BackgroundFatalException(override val cause: Throwable) : Exception("BackgroundService encountered fatal exception")

}
