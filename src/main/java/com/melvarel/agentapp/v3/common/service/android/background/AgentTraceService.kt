/*
 * Uploads the agent's location traces to AgentDataInfraService, each paired with the newest
 * recognized activities. Locations arrive through a UserInfo listener and activity lists through
 * bus events. Each kind is pushed into its own PublishSubject, and startTraceUpload combines the
 * two, throttles them to one trace per configured interval and uploads the traces one at a time.
 * start and stop guard a shared started flag and set up or tear down the stream, bus registration
 * and location listener in a fixed order. A remote config event rebuilds the stream so that a new
 * interval takes effect.
 */
package com.melvarel.agentapp.v3.common.service.android.background

import android.content.Context
import com.google.android.gms.location.DetectedActivity
import com.melvarel.agentapp.v3.common.model.LocationProgress
import com.melvarel.agentapp.v3.common.model.event.ActivityUpdateEvent
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AccountRequiredException
import com.melvarel.agentapp.v3.common.service.RemoteConfig
import com.melvarel.agentapp.v3.common.service.UserInfo
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.model.holder.SingletonHolder
import app.ui.common.DeviceUtils
import net.fenvinex.android.network.lastmile.common.model.ApiException
import network.data.agent.AgentDataInfraService
import net.fenvinex.android.network.lastmile.common.model.ServerException
import net.fenvinex.android.architecture.core.DeviceIdProvider
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.network.data.agent.model.ActivityScoreDto
import net.fenvinex.android.network.data.agent.model.ActivityTypeDto
import net.fenvinex.android.network.data.agent.model.LatLngDto
import net.fenvinex.android.network.data.agent.model.LocationCreditDto
import net.fenvinex.android.network.data.agent.model.LocationDto
import net.fenvinex.android.network.data.agent.model.TraceReq
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import java.util.Date
import java.util.concurrent.TimeUnit

@Suppress("unused")
class AgentTraceService(
  private val context: Context,
  private val accountManager: AccountManager,
  private val agentDataInfraService: AgentDataInfraService,
  private val remoteConfig: RemoteConfig,
  private val userInfo: UserInfo,
  private val bus: Bus,
  private val deviceIdProvider: DeviceIdProvider
) {

  /**
   * Wraps the list so the stream can carry a null list, which is the stub emitted before any
   * activity event arrives.
   */
  private data class AgentActivityInfo(val activities: List<ActivityScoreDto>?)
  private data class Trace(val progress: LocationProgress, val activities: List<ActivityScoreDto>?)
  /**
   * Combiner for combineLatest: pairs the newest location with the newest activity info.
   */
  private object TraceZipper : BiFunction<LocationProgress, AgentActivityInfo, Trace> {
    override fun apply(location: LocationProgress, activity: AgentActivityInfo) =
        Trace(location, activity.activities)
  }
  /**
   * Completion callback for the upload subscription; only the error callback does work.
   */
  private object NoOpAction : Action {
    override fun run() { }
  }

  /**
   * PublishSubjects keep no values, so anything emitted while no upload subscription exists is
   * lost.
   */
  private val locationProgressSubject: PublishSubject<LocationProgress> = PublishSubject.create()
  private val activitySubject: PublishSubject<AgentActivityInfo> = PublishSubject.create()

  private var subscription: Disposable? = null
  /**
   * Read and written only inside the synchronized start and stop.
   */
  @Volatile
  private var started: Boolean = false

  /**
   * Called with the error that ended the upload stream, after it has been logged.
   */
  var errorHandler: ((Throwable) -> Unit)? = null

  /**
   * Converts each DetectedActivity to an ActivityScoreDto that keeps its confidence, then
   * publishes the whole list as the newest activity info. A type code the when does not cover,
   * such as 6, is reported as a warning and sent as UNKNOWN rather than dropped.
   */
  private fun handleActivities(activities: List<DetectedActivity>) {
    val activityDtos = activities.map {
      val type = when (it.type) {
        0 -> ActivityTypeDto.IN_VEHICLE
        1 -> ActivityTypeDto.ON_BICYCLE
        2 -> ActivityTypeDto.ON_FOOT
        3 -> ActivityTypeDto.STILL
        4 -> ActivityTypeDto.UNKNOWN
        5 -> ActivityTypeDto.TILTING
        7 -> ActivityTypeDto.WALKING
        8 -> ActivityTypeDto.RUNNING
        else -> {
          ErrorReporter.warn("AgentTraceService", "Unsupported activity type: ${it.type}")
          ActivityTypeDto.UNKNOWN
        }
      }
      ActivityScoreDto(type, it.confidence)
    }
    activitySubject.onNext(AgentActivityInfo(activityDtos))
  }

  private fun onLocationUpdated(progress: LocationProgress?) {
    // Null updates are ignored, so the combined stream only sees real locations.
    if (progress == null) return
    locationProgressSubject.onNext(progress)
  }

  private fun registerBus() {
    bus.register(this)
  }

  private fun subscribeLocation() {
    // Bootstrap location progress.
    userInfo.lastLocationProgress()?.apply {
      // Check location time. If it is stale (older than 5m), not emitting it.
      if (Date().time - location.time <= 300000) onLocationUpdated(this)
    }
    // After the bootstrap, every later location from UserInfo goes through onLocationUpdated.
    userInfo.addLocationListener(this::onLocationUpdated)
  }

  /**
   * Unless forced, an existing subscription that is not disposed is left running, so repeated
   * calls keep a single stream. Forced calls dispose the old stream and build a new one with the
   * given interval.
   */
  private fun startTraceUpload(intervalMillis: Long, force: Boolean = false) {
    if (!force) {
      subscription?.apply {
        if (!isDisposed) return
      }
    }
    subscription?.dispose()
    // combineLatest needs a value from both sources, so the stub lets the first location produce a
    // trace with null activities. throttleFirst passes the first trace of each window and drops
    // the rest: with 10000 ms, a trace at 0 s passes and traces at 3 s and 8 s are dropped.
    // Concurrency 1 allows one upload at a time, and LATEST keeps only the newest trace that
    // arrived meanwhile.
    subscription = Observable.combineLatest<LocationProgress, AgentActivityInfo, Trace>(
        locationProgressSubject,
        activitySubject.startWith(AgentActivityInfo(null)), // Use this as stub.
        TraceZipper)
        .throttleFirst(intervalMillis, TimeUnit.MILLISECONDS)
        .toFlowable(BackpressureStrategy.LATEST)
        .flatMapCompletable(::uploadAgentTrace, false, 1)
        .subscribe(NoOpAction, Consumer<Throwable> {
          // Reached when uploadAgentTrace lets an error through. The stream then ends, and no
          // traces are sent until startTraceUpload builds a new one.
          ErrorReporter.logError("AgentTraceService", "location stream subscription failed", it)
          errorHandler?.invoke(it)
        })
  }

  private fun unregisterBus() {
    bus.unregister(this)
  }

  private fun unsubscribeLocation() {
    userInfo.removeLocationListener(this::onLocationUpdated)
  }

  private fun disposeSubscription() {
    subscription?.dispose()
  }

  /**
   * Builds one TraceReq and sends it. The device id lookup and the request building run on the io
   * scheduler, and errors from any step reach onErrorComplete.
   */
  private fun uploadAgentTrace(trace: Trace): Completable {
    return Single
        .fromCallable { deviceIdProvider.getDeviceId() }
        .subscribeOn(Schedulers.io())
        .map { deviceId ->
          val account = accountManager.requireAccount()
          val username = account.userName
          val agentExternalId = account.agentExternalId
          val activities = trace.activities
          val location = trace.progress.location
          val estimatedSpeed = trace.progress.estimatedSpeed
          val estimatedBearing = trace.progress.estimatedBearing
          var locationCredit = LocationCreditDto.INVALID
          // Credible and Incredible credits send their determinant points, while Indeterminate and
          // Invalid send an empty list. Every branch reassigns locationCredit.
          val locationDeterminants = when (val creditDto = trace.progress.locationCredit) {
            is LocationProgress.Credit.Credible -> {
              locationCredit = LocationCreditDto.CREDIBLE
              creditDto.determinants.map { LocationDto(LatLngDto(it.lat, it.lng), it.time) }
            }
            is LocationProgress.Credit.Incredible -> {
              locationCredit = LocationCreditDto.INCREDIBLE
              creditDto.determinants.map { LocationDto(LatLngDto(it.lat, it.lng), it.time) }
            }
            is LocationProgress.Credit.Indeterminate -> {
              locationCredit = LocationCreditDto.INDETERMINATE
              listOf()
            }
            is LocationProgress.Credit.Invalid -> {
              locationCredit = LocationCreditDto.INVALID
              listOf()
            }
          }
          // Accuracy, speed and bearing are null when the Location lacks them. estimatedSpeed is
          // divided by 1000, so 2500 is sent as 2.5.
          TraceReq(
              agentExternalId = agentExternalId,
              username = username,
              deviceId = deviceId,
              locationCredit = locationCredit,
              locationCreditDeterminants = locationDeterminants,
              horizontalAccuracyMeters = if (location.hasAccuracy()) location.accuracy.toDouble() else null,
              lat = location.latitude,
              lng = location.longitude,
              timestamp = Date(location.time),
              locationProvider = location.provider,
              charging = DeviceUtils.isCharging(context),
              speed = if (location.hasSpeed()) location.speed.toDouble() else null,
              estimatedSpeed = estimatedSpeed.toDouble() / 1000,
              bearing = if (location.hasBearing()) location.bearing.toDouble() else null,
              estimatedBearing = estimatedBearing.toDouble(),
              wifiFingerprint = null,
              activities = activities
          )
        }
        .flatMapCompletable(agentDataInfraService::trace)
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorComplete { error ->
          ErrorReporter.logError("AgentTraceService", "trace request failed.", error)
          // An ApiException matches when its body text contains the code's name, for example
          // USER_NOT_FOUND. A ServerException matches when its parsed error code is in the set.
          val errorCodes = setOf(ErrorCodeDto.USER_NOT_FOUND)
          val shouldRetry = when (error) {
            is ApiException -> error.errorBody?.let { code ->
              errorCodes.any { code.contains(it.name) }
            } ?: false
            is ServerException -> error.errorDto()?.errorCode in errorCodes
            else -> {
              false
            }
          }
          // A true result swallows the error and skips only this trace, so the stream keeps
          // running. A false result, for USER_NOT_FOUND, an unauthorized ApiException or an
          // AccountRequiredException, ends the stream.
          val shouldNotSkip = !(shouldRetry) &&
              !(error is ApiException && error.isUnauthorized())
              && error !is AccountRequiredException
          shouldNotSkip
        }
  }

  /**
   * The stream is built before the bus registration and the location listener, so the first
   * events, including the bootstrap location, reach a live subscription. Calls made while already
   * started do nothing.
   */
  @Synchronized
  fun start() {
    if (!started) {
      started = true
      startTraceUpload(remoteConfig.updateLatLngInterval)
      registerBus()
      subscribeLocation()
    }
  }

  fun noOp() { }

  /**
   * The subscription is disposed but kept, so a later start finds it disposed and builds a new
   * stream.
   */
  @Synchronized
  fun stop() {
    if (started) {
      started = false
      unsubscribeLocation()
      unregisterBus()
      disposeSubscription()
    }
  }

  /**
   * Otto delivers this only while the service is registered, between start and stop.
   */
  @Subscribe
  fun onActivitiesChanged(event: ActivityUpdateEvent) {
    handleActivities(event.activities)
  }

  /**
   * The event content is unused. The forced restart picks up the current updateLatLngInterval, and
   * since the bus is registered only while started, it cannot revive a stopped service.
   */
  @Subscribe
  fun onRemoteConfigFetchedEvent(event: SingletonHolder) {
    startTraceUpload(remoteConfig.updateLatLngInterval, force = true)
  }

  companion object
}
