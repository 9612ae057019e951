/*
 * Turns a stream of raw location fixes into LocationProgress values. Each fix passed to
 * postLocation is filtered against the previous progress, then rated by CreditEvaluator against a
 * window of recent fixes. It is merged into a progress whose bearing and speed estimates are
 * measured from an anchor fix, estimationTarget. The result replaces lastLocation and is handed to
 * every registered listener. Both the progress and the evaluator window assume fixes arrive one at
 * a time in time order.
 */
package com.melvarel.agentapp.v3.common.service

import android.location.Location
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.ui.common.GeoUtil
import com.melvarel.agentapp.v3.common.model.LocationProgress
import com.melvarel.agentapp.v3.common.model.LocationProgress.Credit
import net.fenvinex.android.architecture.core.ErrorReporter
import java.util.Date
import java.util.LinkedList
import java.util.Stack
import kotlin.math.abs

class LocationProgressCreator(
    initialLocation: LocationProgress?
) {
    /**
     * Last emitted progress, or the one given at construction; null makes the next fix start a
     * fresh progress.
     */
    private var lastLocation = initialLocation

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            (msg.obj as? Location)?.let { processLocation(it) }
        }
    }

    private val creditEvaluator = CreditEvaluator()

    private fun bearingBetween(l1: Location, l2: Location) = l1.bearingTo(l2)

    private fun speedBetween(l1: Location, l2: Location): Float {
        val distance = GeoUtil.INSTANCE.distanceKm(
            l1.latitude, l1.longitude,
            l2.latitude, l2.longitude
        )
        // Metres per second: km times 1000 over milliseconds divided by 1000, e.g. 0.1 km over
        // 10000 ms gives 100 / 10 = 10; float division, so equal timestamps give an infinite or
        // NaN speed instead of throwing.
        return distance.toFloat() * 1000f / ((l2.time - l1.time).toFloat() / 1000f)
    }

    @Synchronized
    fun postLocation(location: Location) {
        val msg = Message()
        msg.obj = location
        // dispatchMessage calls handleMessage directly on the calling thread rather than queuing
        // on the main looper, so processing runs synchronously inside this method's lock.
        handler.dispatchMessage(msg)
    }

    private val listeners = mutableSetOf<(LocationProgress) -> Unit>()

    @Synchronized
    fun addListener(listener: (LocationProgress) -> Unit) = listeners.add(listener)

    private fun processLocation(location: Location) {
        // A fix matching the previous one in position, accuracy and time, or older than it,
        // returns before any state change, so neither the evaluator window nor listeners see it.
        lastLocation?.location?.let { prevLoc ->
            if (prevLoc.latitude == location.latitude &&
                prevLoc.longitude == location.longitude &&
                prevLoc.accuracy == location.accuracy &&
                prevLoc.time == location.time) {
                ErrorReporter.info(TAG, "Location ignored: same object with previous")
                return
            } else if (prevLoc.time > location.time) {
                ErrorReporter.info(TAG, "Location ignored: old location")
                return
            }
        }

        val credible = location.hasAccuracy() && location.accuracy < 80f
        val credit = creditEvaluator.evaluateCredit(location, credible)

        // the previous progress is only reused when it is younger than five minutes
        val updated = (if (lastLocation?.location?.time?.let {
                // The gap is measured from the previous fix's time: 299000 ms reuses the previous
                // progress, while 300000 ms or more, or no previous progress, falls through to the
                // fresh progress at the end, which takes the fix's own bearing and speed and makes
                // it the anchor.
                val lastLoc: Long? = lastLocation?.location?.time
                val differenceTime = location.time - lastLoc?.toLong()!!
                when {
                    (differenceTime < 1000 * 60 * 5) -> true
                    else -> false
                }
            } == true) lastLocation else null)
            ?.let {
                val distanceToTargetKm = it.estimationTarget.let { target ->
                    GeoUtil.INSTANCE.distanceKm(
                        target.latitude, target.longitude,
                        location.latitude, location.longitude
                    )
                }
                when {
                    // A credible fix more than 50 m from the anchor becomes the new anchor, with
                    // bearing and speed measured over the anchor-to-fix span (0.06 km gives 60 m >
                    // 50); otherwise only location, validity and credit change and the old
                    // estimates and anchor stay.
                    credible && distanceToTargetKm * 1000 > 50 -> LocationProgress(
                        location = location,
                        locationValid = credible,
                        locationCredit = credit,
                        estimatedBearing = bearingBetween(it.estimationTarget, location),
                        estimatedSpeed = speedBetween(it.estimationTarget, location),
                        estimationTarget = location
                    )
                    else -> it.copy(
                        location = location,
                        locationValid = credible,
                        locationCredit = credit
                    )
                }
            }
            ?: LocationProgress(
                location = location,
                locationValid = credible,
                locationCredit = credit,
                estimatedBearing = location.bearing,
                estimatedSpeed = location.speed,
                estimationTarget = location
            )

        lastLocation = updated
        // Listeners run under the instance lock that addListener also takes, so registration
        // cannot alter the set mid-iteration; each listener runs on the thread that called
        // postLocation.
        synchronized(this) {
            listeners.forEach {
                it(updated)
            }
        }

        ErrorReporter.info(
            TAG, "Location progress updated: $updated"
        )
    }

    /**
     * Rates a fix by how many of the last ten fixes can be chained back from it at plausible
     * speeds.
     */
    private class CreditEvaluator {
        private val recentLocations = LinkedList<Location>()

        private fun isReachable(l1: Location, l2: Location): Boolean {
            val timeSeconds = abs(l1.time - l2.time).toFloat() / 1000L
            val distance = GeoUtil.INSTANCE.distanceKm(
                l1.latitude, l1.longitude,
                l2.latitude, l2.longitude
            ) * 1000
            // With the same timestamp, two fixes are reachable only within 50 m; otherwise the
            // implied speed must be at most 80 m/s, so 500 m in 5 s gives 100 m/s and fails.
            return if (timeSeconds == 0f) {
                distance < 50
            } else {
                (distance / timeSeconds).let { speed ->
                    (speed <= 80.0).also { reachable ->
                        if (!reachable) {
                            ErrorReporter.warn(
                                TAG, "Not reachable: $speed"
                            )
                        }
                    }
                }
            }
        }

        fun evaluateCredit(location: Location, credible: Boolean): Credit =
            if (!credible) {
                Credit.Invalid
            } else {
                if (recentLocations.size < 10) {
                    Credit.Indeterminate
                } else {
                    var count = 0
                    // walk back from the newest sample, counting the ones reachable from the last accepted one
                    val stack = Stack<Location>()
                    // Stack.addAll pushes in list order, so pop yields newest first; an
                    // unreachable candidate is skipped without changing the reference, and 5 or
                    // more links among the 10 make the fix Credible.
                    stack.addAll(recentLocations)
                    var inspected = location
                    while (!stack.empty()) {
                        val candidate = stack.pop()
                        if (isReachable(candidate, inspected)) {
                            ++count
                            inspected = candidate
                        }
                    }
                    val determinants = recentLocations.map {
                        Credit.Determinant(it.latitude, it.longitude, Date(it.time))
                    }
                    if (count >= 5) {
                        Credit.Credible(determinants)
                    } else {
                        Credit.Incredible(determinants)
                    }
                }
            }.also {
                // Runs for every result, Invalid included, so non-credible fixes also enter the
                // window; the oldest is dropped to keep at most ten.
                recentLocations.addLast(location)
                if (recentLocations.size > 10) {
                    recentLocations.removeFirst()
                }
            }
    }

    companion object {
        private const val TAG = "LocationProgressCreator"
    }
}
