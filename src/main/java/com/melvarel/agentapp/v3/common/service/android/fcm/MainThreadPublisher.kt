package com.melvarel.agentapp.v3.common.service.android.fcm

import android.os.Handler
import android.os.Looper
import com.squareup.otto.Bus

class MainThreadPublisher(private val bus: Bus) : Publisher {
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    // Posts to the bus directly on the main thread, otherwise hands the event over to it.
    override fun post(obj: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(obj)
        } else {
            // Queued events run in posting order, but a later call made on the main thread may run
            // first.
            mainHandler.post { bus.post(obj) }
        }
    }
}
