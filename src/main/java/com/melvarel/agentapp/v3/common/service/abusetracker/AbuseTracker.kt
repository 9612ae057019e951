/*
 * Coordinates touch-based auto-click detection and installed-package detection for the signed-in
 * account. start() tears down any previous session, subscribes to the touch listener's subject and
 * the package stream, then creates and starts the detectors and records them in trackingState;
 * stop() reverses this. Each touch detection drives a timed ban on touchBanStatusStream and, when
 * an account exists, an analytics event with sampled touches; package detections are pushed onto
 * abusePackagesDetectedStream and reported the same way. start and stop are synchronized, so their
 * calls do not interleave.
 */
package com.melvarel.agentapp.v3.common.service.abusetracker

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.util.TypedValue
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.RemoteConfig
import com.melvarel.agentapp.v3.common.service.abusetracker.model.AbuseTouchData
import com.melvarel.agentapp.v3.common.service.abusetracker.model.AutoClickPayload
import com.melvarel.agentapp.v3.common.service.abusetracker.model.Chunk
import com.melvarel.agentapp.v3.common.service.abusetracker.model.Event
import com.melvarel.agentapp.v3.common.service.abusetracker.model.Options
import com.melvarel.agentapp.v3.common.service.abusetracker.model.PackagesDetectedPayload
import com.melvarel.agentapp.v3.common.utils.AnalyticsEvent
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import metrics.android.analytics.core.Analytics
import net.fenvinex.android.architecture.core.ErrorReporter
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class AbuseTracker(
    private val application: Application,
    private val accountManager: AccountManager,
    private val remoteConfig: RemoteConfig,
    private val touchTimeoutMillis: Long = 0
) {
    /**
     * Idle means nothing runs; Tracking holds the detectors that were started, with null for any
     * kind that was disabled.
     */
    private sealed class TrackingState {
        object Idle : TrackingState()
        data class Tracking(val touchDetector: TouchDetector?, val packageDetector: PackageDetector?) : TrackingState()
    }

    sealed class TouchBanStatus {
        object Disabled : TouchBanStatus()
        /**
         * until is an epoch time in milliseconds, computed in start() as now plus the remote ban
         * timeout.
         */
        data class Enabled(val until: Long) : TouchBanStatus()
    }

    /**
     * Overrides three defaults from remote config; the deviation threshold is given in dp and
     * converted to whole pixels, so 10 dp at density 2.0 becomes 20.
     */
    private fun createOptions(context: Context, config: RemoteConfig): Options {
        return Options.createDefault(context).copy(
            standardDeviationThreshold = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                config.abuseTrackerStandardDeviationThreshold.toFloat(),
                context.resources.displayMetrics
            ).roundToInt(),
            collectTimeWindow = config.abuseTrackerCollectTimeWindow,
            throttleRate = config.getTouchThrottleRate()
        )
    }

    private fun hasAccount(): Boolean = accountManager.getAccount() != null

    private val touchListener = AbuseTouchListener()

    private var touchSubscription: Disposable? = null

    /**
     * With a positive touchTimeoutMillis only the first detection in each window passes; flatMap
     * with concurrency 1 handles one detection at a time, and DROP discards detections arriving
     * without pending demand.
     */
    private fun buildAutoClickStream(stream: Observable<AbuseTouchData>): Completable =
        stream
            .run { if (touchTimeoutMillis > 0) throttleFirst(touchTimeoutMillis, TimeUnit.MILLISECONDS) else this }
            .toFlowable(BackpressureStrategy.DROP)
            .flatMap({ data ->
                val entries = ArrayList<Chunk>()
                // Without an account the detection is skipped and nothing is sent.
                val account = accountManager.getAccount() ?: return@flatMap Flowable.empty<Unit>()
                data.events.forEach { (id, event) ->
                    // at most 40 touches are reported per chunk
                    val sampledTouches = if (event.touches.size > 40) {
                        event.touches.subList(0, 40)
                    } else {
                        event.touches
                    }
                    // The chunk keeps the full touch count but only the sampled touches, so 55
                    // touches give a count of 55 with 40 events.
                    entries.add(
                        Chunk(
                            id,
                            event.touches.size,
                            sampledTouches.map { Event(it.x, it.y, it.size, it.time) }
                        )
                    )
                }
                Analytics.event(
                    AnalyticsEvent.AGENT_ABUSE_AUTO_CLICK.value,
                    AutoClickPayload(
                        agentId = account.agentId,
                        userName = account.userName,
                        start = data.start,
                        end = data.end,
                        data = entries
                    )
                ).send()
                Flowable.empty<Unit>()
            }, 1)
            .ignoreElements()

    private fun emitBanStatus(status: TouchBanStatus) {
        _touchBanStatusStream.onNext(status)
    }

    private val packageListener = object : PackageDetector.Listener {
        override fun onPackagesDetected(detectedPackages: List<PackageInfo>) {
            _abusePackagesDetectedStream.onNext(detectedPackages)
        }
    }

    @Synchronized
    fun start(touchEnabled: Boolean, packageEnabled: Boolean) {
        // Calling stop first lets start be called repeatedly: the old detectors and subscriptions
        // are released before new ones are made.
        stop()
        // With both kinds disabled the tracker stays Idle after stop.
        if (!touchEnabled && !packageEnabled) return
        if (touchEnabled) {
            // Both merged streams subscribe to the subject before the detector starts, so no
            // detection is emitted to zero subscribers; errors from either go to
            // ErrorReporter.nonFatal.
            touchSubscription = Completable.mergeArray(
                touchListener.getSubject()
                    .switchMap {
                        val timeout = remoteConfig.abuseTrackerBanTimeout
                        Observable.timer(timeout, TimeUnit.MILLISECONDS).map(BanExpiryMapper)
                            .startWith(TouchBanStatus.Enabled(timeout + Date().time))
                    }
                    .doOnNext { emitBanStatus(it) }
                    .ignoreElements(),
                buildAutoClickStream(touchListener.getSubject())
            ).subscribe(NoOpAction, NonFatalThrowableHandler(ErrorReporter))
        }
        if (packageEnabled) {
            // abusePackagesDetectedStream is backed by a BehaviorSubject, so this subscription
            // also receives the most recent list immediately.
            packageSubscription = abusePackagesDetectedStream
                .doOnNext { detectedPackages ->
                    val account = accountManager.getAccount()
                    if (account != null) {
                        Analytics.event(
                            AnalyticsEvent.AGENT_ABUSE_PACKAGES_DETECTED.value,
                            PackagesDetectedPayload(
                                account.agentId,
                                account.userName,
                                detectedPackages.map { it.packageName }
                            )
                        ).send()
                    }
                }
                .subscribe(
                    NoOpPackagesConsumer,
                    NonFatalPackagesHandler(ErrorReporter)
                )
        }
        val newTouchDetector = if (touchEnabled) {
            val counter = TouchDetector(
                application,
                { hasAccount() },
                createOptions(application, remoteConfig)
            ).apply {
                listener = touchListener
                start()
            }
            counter
        } else null
        val newPackageDetector = if (packageEnabled) {
            val detector = PackageDetector(
                remoteConfig.abusePackages,
                application.packageManager
            ).apply {
                listener = packageListener
                start()
            }
            detector
        } else null
        trackingState = TrackingState.Tracking(newTouchDetector, newPackageDetector)
    }

    @Synchronized
    fun stop() {
        if (trackingState is TrackingState.Idle) return
        // Disabled is emitted explicitly because disposing the touch subscription cancels any
        // pending ban timer, which would otherwise never lift the ban.
        emitBanStatus(TouchBanStatus.Disabled)
        (trackingState as? TrackingState.Tracking)?.let {
            it.touchDetector?.stop()
            it.packageDetector?.stop()
        }
        trackingState = TrackingState.Idle
        touchSubscription?.dispose()
        packageSubscription?.dispose()
    }

    private var packageSubscription: Disposable? = null

    private var trackingState: TrackingState = TrackingState.Idle

    /**
     * BehaviorSubject keeps the last detected list for new subscribers; hide() exposes it only as
     * an Observable so outsiders cannot push values.
     */
    private val _abusePackagesDetectedStream = BehaviorSubject.create<List<PackageInfo>>()
    val abusePackagesDetectedStream: Observable<List<PackageInfo>> = _abusePackagesDetectedStream.hide()

    /**
     * Starts as Disabled so a subscriber always has a current status before any detection.
     */
    private val _touchBanStatusStream = BehaviorSubject.createDefault<TouchBanStatus>(TouchBanStatus.Disabled)
    val touchBanStatusStream: Observable<TouchBanStatus> = _touchBanStatusStream.hide()
}
