/*
 * Sets up the agent app's process-wide services once at startup, then reacts to account,
 * configuration and lifecycle events posted on the Otto bus. onCreate needs the injected fields to
 * be filled by super.onCreate, then starts Firebase, error reporting, WorkManager with an injected
 * worker factory, the shared SDK, analytics, the Kakao SDK and abuse tracking, and finally
 * registers with the bus. An account found at startup and one delivered by LoginEvent both go
 * through handleAccountChanged, which starts the order managers and the background service.
 * WillLogoutEvent and LogoutEvent tear that state down again. In this class the background service
 * is started only through startBackgroundServiceSafely, and it is stopped when the app goes to the
 * background.
 */
package com.melvarel.agentapp.v3.base

import android.app.Activity
import android.app.Application
import android.content.pm.PackageInfo
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Lifecycle
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp
import com.kakao.sdk.common.KakaoSdk
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.melvarel.agentapp.BuildConfig
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.model.Account
import com.melvarel.agentapp.v3.common.model.AppThemeType
import com.melvarel.agentapp.v3.common.model.createTopics
import com.melvarel.agentapp.v3.common.model.event.AccountUpdatedEvent
import com.melvarel.agentapp.v3.common.model.event.AddDeviceFailedEvent
import com.melvarel.agentapp.v3.common.model.event.AuthRequiredActivityReadyEvent
import com.melvarel.agentapp.v3.common.model.event.DriverLicenseChangedEvent
import com.melvarel.agentapp.v3.common.model.event.ExperimentConfigUpdatedEvent
import com.melvarel.agentapp.v3.common.model.event.LoginEvent
import com.melvarel.agentapp.v3.common.model.event.LogoutEvent
import com.melvarel.agentapp.v3.common.model.event.PreferenceChangedEvent
import com.melvarel.agentapp.v3.common.model.event.RemoteConfigFetchedEvent
import com.melvarel.agentapp.v3.common.model.event.WillLogoutEvent
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.RemoteConfig
import com.melvarel.agentapp.v3.common.service.UserInfo
import com.melvarel.agentapp.v3.common.service.abusetracker.AbuseTracker
import com.melvarel.agentapp.v3.common.service.android.DeviceRegistrationWorker
import com.melvarel.agentapp.v3.common.service.android.ExperimentConfigSyncWorker
import com.melvarel.agentapp.v3.common.service.android.LocalConfigLoggingWorker
import com.melvarel.agentapp.v3.common.service.android.background.BackgroundService
import com.melvarel.agentapp.v3.common.service.myorders.MyOrdersManager
import com.melvarel.agentapp.v3.common.service.order.SubmittedOrderManager
import com.melvarel.agentapp.v3.common.utils.Analytics
import com.melvarel.agentapp.v3.common.utils.AnalyticsTracker
import com.melvarel.agentapp.v3.common.utils.EventLogTracker
import com.melvarel.agentapp.v3.component.splash.SplashActivity
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.subscribeBy
import java.lang.ref.WeakReference
import javax.inject.Inject
import lib.android.common.setup.SdkSetup
import lib.android.common.setup.ServerEnvironment
import net.fenvinex.android.architecture.core.BaseActivity
import net.fenvinex.android.architecture.core.DeviceIdProvider
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.base.BaseApplication
import net.fenvinex.android.lastmile.common.base.LifecycleCallbacks
import net.fenvinex.android.lastmile.common.common.service.DefaultToaster
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.lastmile.common.common.service.android.TopicSubscriptionWorker
import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationStatusDto
import okhttp3.OkHttpClient

class AgentApplication : BaseApplication() {

  @Inject
  lateinit var abuseTracker: AbuseTracker

  @Inject
  lateinit var accountManager: AccountManager

  @Inject
  lateinit var localConfig: AppPreferences

  @Inject
  lateinit var experimentConfig: ExperimentConfig

  @Inject
  lateinit var userInfo: UserInfo

  @Inject
  lateinit var bus: Bus

  @Inject
  lateinit var submittedOrderManager: SubmittedOrderManager

  @Inject
  lateinit var myOrderManager: MyOrdersManager

  @Inject
  lateinit var okHttpClient: OkHttpClient

  @Inject
  lateinit var driverStatus: RemoteConfig

  /**
   * Holds the single subscription to detected abuse packages; while it is non-null,
   * initAbuseTracking does not subscribe again.
   */
  private var packageDisposable: Disposable? = null

  // Lazy: the application context does not exist yet while fields are initialised.
  private val deviceIdProvider by lazy { DeviceIdProvider(this) }

  // Cleared when the tracked activity is paused
  private var lastResumedActivity: WeakReference<Activity>? = null

  @Inject
  lateinit var workerFactory: AgentWorkerFactory

  @Inject
  lateinit var applicationBindServices: @JvmSuppressWildcards List<LifecycleCallbacks>

  companion object {
    // Tag passed with errors logged when the background service fails to start.
    private const val TAG = "VroongAgentApplication"
  }

  /**
   * Built on first access; appComponent, injector and applicationInjector all return this same
   * instance.
   */
  protected val component: AppComponent by lazy { AppComponent.createComponent(this) }

  val appComponent: AppComponent
    get() = component

  val injector: AppComponent
    get() = component

  override fun applicationInjector(): AndroidInjector<out DaggerApplication> = component

  /**
   * Stops the background service whenever the app leaves the foreground; it is started again on
   * the next AuthRequiredActivityReadyEvent, account change or refresh call.
   */
  override fun onBackground() {
    stopBackgroundService()
    super.onBackground()
  }

  /**
   * Schedules the experiment sync worker only if a usable account exists and the service start did
   * not throw, so the sync never runs without the service.
   */
  fun startExperimentSync() {
    val account = accountManager.getAccount()
    if (account != null && BackgroundService.isAccountUsable(account)) {
      if (startBackgroundServiceSafely()) {
        ExperimentConfigSyncWorker.schedule(this)
      }
    }
  }

  /**
   * Same account check as startExperimentSync, but only (re)starts the service; a start failure is
   * logged and otherwise ignored.
   */
  fun refreshBackgroundService() {
    val account = accountManager.getAccount()
    if (account != null && BackgroundService.isAccountUsable(account)) {
      startBackgroundServiceSafely()
    }
  }

  /**
   * The theme id is read inside the lambda, so it reflects the current theme preference and
   * experiment mode when the toaster uses it; showToast builds a new toaster for every call.
   */
  private fun createThemedToaster(): Toaster = DefaultToaster {
    val resourceId = AppThemeType.ACTIVITY_NORMAL.getResourceId(localConfig.appTheme, experimentConfig.getMode())
    ContextThemeWrapper(this, resourceId)
  }

  fun showToast(messageRes: Int): Toast {
    return createThemedToaster().show(messageRes)
  }

  /**
   * Runs from onCreate and again on every remote-config or experiment-config update, passing the
   * current flags to start each time.
   */
  private fun initAbuseTracking() {
    abuseTracker.start(
      experimentConfig.isAbuseBanTimerEnabled(),
      experimentConfig.isAbusePackageDetectorEnabled()
    )
    // The null check keeps repeated calls from adding more subscribers to the same stream.
    if (packageDisposable == null) {
      // With onError supplied, a stream error is consumed here and does not reach the RxJava
      // global error handler.
      packageDisposable = abuseTracker.abusePackagesDetectedStream.subscribeBy(
        onError = {},
        onNext = this::onAbusePackagesDetected
      )
    }
  }

  private fun initAnalytics() {
    // AnalyticsTracker is always used. EventLogTracker is added only when the log collector flag
    // is on at the time onCreate runs.
    val senders = mutableListOf<Analytics.Sender>(
      AnalyticsTracker(this, deviceIdProvider.getDeviceId())
    )

    if (experimentConfig.isLogCollectorEnabled())
      senders += EventLogTracker()

    // The list is spread into the vararg, so Analytics receives either one or two senders.
    Analytics.init(*senders.toTypedArray())
  }

  private fun initKakaoSdk() {
    KakaoSdk.init(
      this,
      getString(R.string.kakao_api_key)
    )
  }

  private fun onAbusePackagesDetected(packages: List<PackageInfo>) {
  }

  private fun registerDevice(account: Account) {
    DeviceRegistrationWorker.enqueue(this, account, DeviceRegistrationWorker.Action.ADD)
  }

  private fun removeDeviceRegistration(account: Account) {
    DeviceRegistrationWorker.enqueue(this, account, DeviceRegistrationWorker.Action.REMOVE)
  }

  /**
   * Shared by startup and login: identifies the user to error reporting and analytics, then starts
   * the account-dependent managers and the service.
   */
  private fun handleAccountChanged(account: Account) {
    val userId = account.userId
    val userName = account.userName
    // For example, a displayName of "A1" gives the id "Name A1".
    val id = "Name ${account.displayName}"

    ErrorReporter.setUser(userId, userName, id)
    Analytics.trackTiming(userId, userName, id)

    myOrderManager.start()
    // The order list manager always starts, while the submitted-order manager starts only for
    // eligible accounts.
    if (SubmittedOrderManager.isEligible(account)) {
      submittedOrderManager.start()
    }

    if (BackgroundService.isAccountUsable(account))
      startBackgroundServiceSafely()
  }

  private fun clearSessionState() {
    stopBackgroundService()
    submittedOrderManager.stop()
    myOrderManager.stop()
    Analytics.flush()
    ErrorReporter.clearUser()
  }

  /**
   * Any Exception from starting the service is logged and turned into false, so event handlers and
   * startup keep running.
   */
  private fun startBackgroundServiceSafely(): Boolean {
    return try {
      BackgroundService.startService(this, accountManager)
      true
    } catch (exception: Exception) {
      ErrorReporter.logError(TAG, "Failed to start background service: $exception")
      false
    }
  }

  private fun stopBackgroundService() {
    BackgroundService.stopService(this)
  }

  override fun onCreate() {
    // The lateinit fields read below, such as workerFactory and okHttpClient, must be injected by
    // now; reading one that is unset throws UninitializedPropertyAccessException.
    super.onCreate()

    // Firebase's init provider does this before onCreate where the platform starts providers; this
    // call returns that app, or starts it where no provider ran.
    FirebaseApp.initializeApp(this)

    ErrorReporter.install(CrashlyticsTree(deviceIdProvider.getDeviceId(), BuildConfig.DEBUG))

    // WorkManager.initialize throws if WorkManager is already initialised, so this must run once
    // and before any worker is enqueued further down in onCreate.
    Configuration.Builder()
      .setWorkerFactory(workerFactory)
      .setMinimumLoggingLevel(android.util.Log.DEBUG)
      .let { WorkManager.initialize(this, it.build()) }

    // Passing "prod" gives ServerEnvironment.PROD through parseServerEnvironment.
    SdkSetup.initialize(
      this,
      "VroongAgent",
      "VroongAgent",
      "com.melvarel.agentapp",
      parseServerEnvironment("prod"),
      okHttpClient
    )

    initAnalytics()
    initKakaoSdk()
    initAbuseTracking()

    // Init reactive streams
    RxJavaPlugins.setErrorHandler(RxErrorHandler())

    // Bind event stream to event bus
    bus.register(this@AgentApplication)

    // Register application services
    applicationBindServices.forEach { it.onExit() }

    // An account restored from storage is handled exactly like a fresh login, without the
    // local-config logging that onLogin adds.
    val account = accountManager.getAccount()
    account?.let { handleAccountChanged(it) }

    // Runs with or without an account; createTopics takes a nullable receiver, so a missing
    // account still yields a topic set.
    TopicSubscriptionWorker.enqueue(this, account.createTopics())

    // Keeps only a weak reference, so the application object never holds a finished activity in
    // memory.
    registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
      override fun onActivityPaused(activity: Activity) {
        // The identity check keeps a pause from one activity from clearing a reference to a
        // different activity resumed since.
        if (activity == lastResumedActivity?.get()) {
          lastResumedActivity?.clear()
        }
      }

      override fun onActivityResumed(activity: Activity) {
        lastResumedActivity = WeakReference(activity)
      }

      override fun onActivityStarted(activity: Activity) {}
      override fun onActivityDestroyed(activity: Activity) {}
      override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
      override fun onActivityStopped(activity: Activity) {}
      override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    })
  }

  /**
   * Undoes onCreate's setup; the lifecycle callbacks are walked in reverse of the order used at
   * startup.
   */
  override fun onTerminate() {
    abuseTracker.stop()

    applicationBindServices.reversed().forEach { it.onEnter() }

    bus.unregister(this)

    // Cancel all job
    ExperimentConfigSyncWorker.cancel(this)
    myOrderManager.dispose()
    submittedOrderManager.dispose()

    super.onTerminate()
  }

  /**
   * Runs for a new login: same setup as startup, plus topic subscription for the new account and a
   * log of local preferences.
   */
  @Subscribe
  fun onLogin(event: LoginEvent) {
    val account = event.account
    handleAccountChanged(account)
    TopicSubscriptionWorker.enqueue(this, account.createTopics())

    LocalConfigLoggingWorker.enqueue(this, localConfig, deviceIdProvider, account)
  }

  @Subscribe
  fun onAccountUpdated(event: AccountUpdatedEvent) {
    // Each runIfChanged hands its block a value derived from the account; eligibility starts or
    // stops the submitted-order manager.
    event.runIfChanged(SubmittedOrderManager.Companion::isEligible) { isEligible ->
      if (isEligible)
        submittedOrderManager.start()
      else
        submittedOrderManager.stop()
    }

    event.runIfChanged(BackgroundService.Companion::isAccountUsable) { isAccountUsable ->
      if (isAccountUsable)
        startBackgroundServiceSafely()
      else
        stopBackgroundService()
    }

    // The topic set is recomputed from the account, and the block enqueues that set for
    // subscription.
    event.runIfChanged(Account?::createTopics) { topics ->
      TopicSubscriptionWorker.enqueue(this@AgentApplication, topics)
    }
  }

  /**
   * Clears per-user config and subscribes to the topic set for no account before any navigation
   * happens.
   */
  @Subscribe
  fun onLogout(event: LogoutEvent) {
    experimentConfig.clear()

    userInfo.reset()

    TopicSubscriptionWorker.enqueue(this, (null as Account?).createTopics())

    // If the top activity is a BaseActivity that is at least STARTED, the login route is opened
    // from it; otherwise the elvis branch finishes the top activity.
    if (event.cause.moveToLoginIfPossible)
      (activities.lastOrNull() as? BaseActivity)
        ?.takeIf { it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
        ?.run { startActivity(ActivityNavigator.createIntent(this@AgentApplication, Route.LoginRoute(true))) }
        ?: finishTopActivity()
  }

  /**
   * Fires before LogoutEvent, while the account is still known, so its device registration can be
   * queued for removal.
   */
  @Subscribe
  fun onWillLogout(event: WillLogoutEvent) {
    event.account?.let(::removeDeviceRegistration)
    clearSessionState()
  }

  @Subscribe
  fun onAddDeviceFailed(event: AddDeviceFailedEvent) {
    registerDevice(event.account)
  }

  @Subscribe
  fun onRemoteConfigFetched(event: RemoteConfigFetchedEvent) {
    initAbuseTracking()
  }

  @Subscribe
  fun onAuthRequiredActivityReady(event: AuthRequiredActivityReadyEvent) {
    startBackgroundServiceSafely()
  }

  /**
   * A non-null certification only shows the approval toast when its status is APPROVED, for
   * example; any other status does nothing.
   */
  @Subscribe
  fun onDriverLicenseChanged(event: DriverLicenseChangedEvent) {
    val certification = event.certification
    if (certification != null) {
      if (certification.status == AgentDriverLicenseCertificationStatusDto.APPROVED)
        showToast(R.string.driver_license_registration_approved_message)
    } else if (event.driverLicenseRequired) {
      (activities.lastOrNull() as? BaseActivity)
        ?.takeIf { it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
        ?.run { startActivity(SplashActivity.createIntent(this@AgentApplication)) }
        ?: finishTopActivity()
    }
  }

  @Subscribe
  fun onExperimentConfigUpdated(event: ExperimentConfigUpdatedEvent) {
    initAbuseTracking()
  }

  /**
   * Preference changes are logged only while an account is present; with no account nothing is
   * enqueued.
   */
  @Subscribe
  fun onPreferenceChanged(event: PreferenceChangedEvent) {
    val account = accountManager.getAccount()
    if (account != null)
      LocalConfigLoggingWorker.enqueue(this@AgentApplication, localConfig, deviceIdProvider, account)
  }

  /**
   * Any unlisted value falls back to DEV1, so "qa5" gives DEV1.
   */
  private fun parseServerEnvironment(serverType: String): ServerEnvironment = when (serverType) {
    "dev1" -> ServerEnvironment.DEV1
    "qa1" -> ServerEnvironment.QA1
    "qa2" -> ServerEnvironment.QA2
    "qa3" -> ServerEnvironment.QA3
    "qa4" -> ServerEnvironment.QA4
    "prod" -> ServerEnvironment.PROD
    else -> ServerEnvironment.DEV1
  }
}
