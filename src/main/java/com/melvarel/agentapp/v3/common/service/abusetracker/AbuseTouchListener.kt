/*
 * Receives detector callbacks and republishes each detection on a subject that AbuseTracker
 * subscribes to, logging every event's deviation first; raw touches and resets are ignored.
 */
package com.melvarel.agentapp.v3.common.service.abusetracker

import com.melvarel.agentapp.v3.common.service.abusetracker.model.AbuseTouchData
import com.melvarel.agentapp.v3.common.service.abusetracker.model.Touch
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.core.ErrorReporter

internal class AbuseTouchListener : TouchDetector.AbuseTrackerListener {

    /**
     * A PublishSubject replays nothing, so only subscribers attached before a detection receive
     * it.
     */
    private val touchSubject = PublishSubject.create<AbuseTouchData>()

    fun getSubject(): PublishSubject<AbuseTouchData> = touchSubject

    override fun onRawTouchEvent(touch: Touch) {
    }

    override fun onDetected(data: AbuseTouchData) {
        data.events.forEach { (id, chunk) ->
            ErrorReporter.debug("AbuseTracker", "abuse detected! ($id, ${chunk.deviation})")
        }
        touchSubject.onNext(data)
    }

    override fun onReset() {
    }
}
