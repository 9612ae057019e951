/*
 * Watches touch-downs in resumed activities and reports suspicious tap patterns to a listener.
 * While the detector is started, each resumed activity's window callback is wrapped, so
 * ACTION_DOWN events become Touch values on a subject. Each round buffers these touches for
 * collectTimeWindow ms or until bufferSize arrive. It first checks a throttle count over a sliding
 * interval and otherwise clusters the batch, looking for tight groups. A detection or an empty
 * round completes the Maybe, and repeat starts a new round, calling onReset first. Analysis runs
 * on the computation scheduler, and listener callbacks are moved to the main thread.
 */
package com.melvarel.agentapp.v3.common.service.abusetracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.Window
import com.melvarel.agentapp.v3.common.service.KMeans
import com.melvarel.agentapp.v3.common.service.KMeans.Point
import com.melvarel.agentapp.v3.common.service.WindowCallbackDelegate
import com.melvarel.agentapp.v3.common.service.abusetracker.model.AbuseTouchData
import com.melvarel.agentapp.v3.common.service.abusetracker.model.AbuseTouchSet
import com.melvarel.agentapp.v3.common.service.abusetracker.model.Options
import com.melvarel.agentapp.v3.common.service.abusetracker.model.Touch
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.core.ErrorReporter
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import kotlin.math.sqrt

class TouchDetector(
    private val application: Application,
    private val isCollectEnabled: () -> Boolean,
    options: Options = Options.createDefault(application)
) {
    /**
     * The setter is private, and each round's deferred stream reads the current value when that
     * round begins.
     */
    var options: Options = options
        private set

    var listener: AbuseTrackerListener? = null

    private val touchSubject = PublishSubject.create<Touch>()
    private val touches = ArrayList<Touch>()
    private var disposable: Disposable? = null
    private var started = false

    private val lifecycleCallbacks = LifecycleTracker(this)
    private val mainThreadListener = MainThreadListener()

    private fun wrapWindowCallback(activity: Activity) {
        activity.window?.run {
            // Wrapping happens on every resume and unwrapping on every pause, so a resumed
            // activity carries exactly one wrapper.
            callback = DelegatingWindowCallback(callback) { onTouchEvent(it) }
        }
    }

    private fun restoreWindowCallback(activity: Activity) {
        activity.window?.run {
            // The callback is unwrapped only when our wrapper is the outermost one. A callback
            // installed over it is left in place.
            if (callback is WindowCallbackDelegate) {
                callback = (callback as WindowCallbackDelegate).delegate
            }
        }
    }

    // Looks for the smallest number of well-separated clusters whose touches are packed tightly together.
    private fun clusterTouches(touchList: List<Touch>): Map<String, AbuseTouchSet> {
        if (touchList.isEmpty()) {
            return mapOf()
        } else if (touchList.size < options.minDetermineSize) {
            return mapOf()
        }

        // Touches at identical coordinates collapse into one point, so points holds distinct
        // positions while touchList still carries every touch.
        val map = hashMapOf<Point, ArrayList<Touch>>()
        touchList.forEach {
            val point = Point(it.x, it.y)
            map.getOrPut(point) { arrayListOf() }.add(it)
        }

        val points = map.keys.toList()
        // Tries cluster counts from 1 upward and returns the first count where some cluster
        // passes. It gives up once the count exceeds the number of distinct positions.
        for (i in 1..options.maxClusterSize) {
            // With 3 distinct positions and maxClusterSize 5, counts 1 to 3 are tried, and the
            // loop returns an empty map when it reaches 4.
            if (i > points.size) {
                return mapOf()
            }

            try {
                var fail = false
                val sds = mutableMapOf<String, AbuseTouchSet>()

                val clusters = KMeans.cluster(
                    options.iterationCount, i, points, touchList, { Point(it.x, it.y) }
                )

                // Clusters whose centroids lie too close together mean this cluster count does not fit.
                clusters.toList().let { l ->
                    for (index1 in l.indices) {
                        for (index2 in l.indices) {
                            if (index2 <= index1) {
                                continue
                            }
                            // Each pair is compared once because index2 must be greater than
                            // index1.
                            if (l[index1].distanceTo(l[index2].centroid) < options.minClusterCentroidDistance) {
                                fail = true
                                break
                            }
                        }
                        if (fail) break
                    }
                }

                // A failed spacing check moves on to the next count without computing any spreads.
                if (fail) continue

                // A cluster counts only if it has at least minClusterChildSize touches and a
                // spread below standardDeviationThreshold. For example, an sd of 1.0 against a
                // threshold of 5 is kept, and the map key is the cluster's key.
                clusters.forEach { cluster ->
                    if (cluster.points.size >= options.minClusterChildSize) {
                        val sd = standardDeviation(cluster.points)
                        if (sd < options.standardDeviationThreshold) {
                            sds[cluster.key] = AbuseTouchSet(sd, cluster.points)
                        }
                    }
                }

                // The first count that yields any passing cluster wins, so fewer clusters are
                // preferred over more.
                if (sds.isNotEmpty()) {
                    return sds
                }
            } catch (e: Exception) {
                // A failure while clustering skips this count and moves on to the next one.
                continue
            }
        }

        // Reached when every count up to maxClusterSize failed, or when maxClusterSize is below 1.
        return mapOf()
    }

    private fun buildThrottledStream(
        stream: Observable<Touch>,
        throttleMillis: Long
    ): Maybe<AbuseTouchData> {
        // Emits the touches collected during one throttleMillis window, or sooner if bufferSize
        // touches arrive first. An empty window yields an empty list. firstElement takes that
        // single list and completes, which lets repeat start a fresh round.
        return stream.buffer(
            throttleMillis, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation(), options.bufferSize
        )
            .firstElement()
            .observeOn(io.reactivex.schedulers.Schedulers.computation())
            .filter { it.isNotEmpty() }
            .flatMap { t ->
                if (t.isEmpty()) {
                    return@flatMap Maybe.empty()
                }

                // throttleRate.interval is in seconds. With an interval of 10, touches older than
                // 10,000 ms before now are dropped.
                val minTime = Date().time - options.throttleRate.interval * 1000

                // Keep only the touches inside the throttle interval.
                touches.addAll(t)
                // touches builds up across batches and is emptied only in onDetected, so the
                // throttle count covers the whole interval, not just this batch.
                touches.removeAll { it.time < minTime }

                // The throttle check runs before clustering, so when it hits, clustering is
                // skipped for this batch.
                if (touches.size >= options.throttleRate.count) {
                    // With throttleRate.count 30, the 30th touch still inside the interval reports
                    // all of them under "touch_throttle", spanning from the interval's start to
                    // now.
                    return@flatMap Maybe.just(
                        AbuseTouchData(
                            start = Date(minTime),
                            end = Date(),
                            events = mapOf(
                                "touch_throttle" to AbuseTouchSet(
                                    standardDeviation(touches),
                                    ArrayList(touches)
                                )
                            )
                        )
                    )
                }

                // Clustering uses only the current batch, not the accumulated touches.
                val touchSet = clusterTouches(t)
                // Every passing cluster becomes one event under its key, dated from the first to
                // the last touch in the batch list.
                if (touchSet.keys.isNotEmpty()) {
                    return@flatMap Maybe.just(
                        AbuseTouchData(
                            start = Date(t.first().time),
                            end = Date(t.last().time),
                            events = touchSet
                        )
                    )
                }

                return@flatMap Maybe.empty()
            }
    }

    // Root mean squared distance of the touches from their mean point.
    private fun standardDeviation(list: List<Touch>): Double {
        // Sums run in Float; only the final division and the square root use Double.
        val pListCount = list.size.toFloat()

        val xMean = list.fold(0f) { acc, t -> acc + t.x } / pListCount
        val yMean = list.fold(0f) { acc, t -> acc + t.y } / pListCount

        val xyMean = list.fold(0f) { acc, t ->
            acc + (t.x - xMean) * (t.x - xMean) + (t.y - yMean) * (t.y - yMean)
        }

        // Touches at (0,0) and (2,0) have mean (1,0) and squared-distance sum 2, so the result is
        // sqrt(2 / 2) = 1.
        return sqrt(xyMean.toDouble() / list.size)
    }

    /**
     * Called for every touch dispatched to a wrapped window. isCollectEnabled is checked per
     * event, so collection can be paused without stopping the detector.
     */
    private fun onTouchEvent(event: MotionEvent) {
        // Only ACTION_DOWN is counted, so each tap yields at most one Touch and moves or lifts are
        // ignored.
        if (!isCollectEnabled() || event.action != MotionEvent.ACTION_DOWN) {
            return
        }

        // Multiplying by the precision gives the hardware value of the coordinate.
        val x = event.x * event.xPrecision
        val y = event.y * event.yPrecision

        // time is wall-clock milliseconds, the same clock the throttle cutoff in
        // buildThrottledStream compares against.
        touchSubject.onNext(Touch(x, y, event.size, Date().time))
    }

    @Synchronized
    fun start() {
        // Calling start again while running does nothing. stop resets the flag so start can run
        // again.
        if (started) {
            return
        }
        started = true

        // Drops any earlier subscription before a new one replaces it.
        disposable?.dispose()

        // defer builds a new stream on every resubscription, so onReset fires and options is read
        // again at the start of each round.
        val observable = Maybe
            .defer(Callable {
                mainThreadListener.onReset()

                // doOnNext hands each raw touch to the listener as it arrives, before buffering.
                return@Callable buildThrottledStream(
                    touchSubject.doOnNext(FunctionConsumer(mainThreadListener::onRawTouchEvent)),
                    options.collectTimeWindow
                )
            })
            .toObservable()
            .repeat()

        // An error ends the repeated stream: it is reported, and no further rounds run until stop
        // and then start are called.
        disposable = observable.subscribe(
            FunctionConsumer(mainThreadListener::onDetected),
            FunctionConsumerAlt {
                ErrorReporter.nonFatal(it)
            }
        )

        // Registered after subscribing, so only activities resumed from now on are wrapped. An
        // activity that is already resumed gets no wrapper until its next resume.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    @Synchronized
    fun stop() {
        if (!started) {
            return
        }
        started = false
        // Unregistering first stops further wrapping; disposing then ends the running round.
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        disposable?.dispose()
    }

    /**
     * The detector calls these with every raw touch-down, each detection, and a reset at the start
     * of every round.
     */
    interface AbuseTrackerListener {
        fun onRawTouchEvent(touch: Touch)
        fun onDetected(data: AbuseTouchData)
        fun onReset()
    }

    /**
     * Routes each activity's pause and resume to the unwrap and wrap steps; all other lifecycle
     * events are ignored.
     */
    private class LifecycleTracker(
        private val tracker: TouchDetector
    ) : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            tracker.restoreWindowCallback(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            tracker.wrapWindowCallback(activity)
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    }

    // Forwards every event to the listener on the main thread.
    inner class MainThreadListener : AbuseTrackerListener {
        /**
         * Bound to the main looper and used only when a call arrives on another thread.
         */
        private val handler = Handler(Looper.getMainLooper())

        override fun onRawTouchEvent(touch: Touch) {
            // listener is read at call time, so setting it to null stops later deliveries, while a
            // call that was already posted keeps the listener it captured.
            listener?.let {
                // Calls from a background thread are posted to the main looper, while calls
                // already on the main thread run directly.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post { it.onRawTouchEvent(touch) }
                } else {
                    it.onRawTouchEvent(touch)
                }
            }
        }

        override fun onDetected(data: AbuseTouchData) {
            // Clearing the window after a detection means the same touches cannot trigger the
            // throttle again.
            touches.clear()

            listener?.let {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post { it.onDetected(data) }
                } else {
                    it.onDetected(data)
                }
            }
        }

        override fun onReset() {
            listener?.let {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post { it.onReset() }
                } else {
                    it.onReset()
                }
            }
        }
    }

    /**
     * Shows each touch event to the detector and then passes it to the original callback.
     * restoreWindowCallback reads that callback back through WindowCallbackDelegate.delegate.
     */
    private class DelegatingWindowCallback(
        private val originalCallback: Window.Callback?,
        private val delegatedOnTouchEventListener: (MotionEvent) -> Unit
    ) : WindowCallbackDelegate(originalCallback) {
        override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
            return try {
                // The tracker sees the event before the original callback does.
                event?.also { delegatedOnTouchEventListener(it) }
                // A null original callback makes the event count as not handled.
                originalCallback?.dispatchTouchEvent(event) == true
            } catch (e: Exception) {
                // An exception from the detector or from the original callback reports the event
                // as not handled instead of passing the exception on.
                false
            }
        }
    }
}
