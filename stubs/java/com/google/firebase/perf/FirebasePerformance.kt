// Stand-in for Firebase Performance Monitoring's FirebasePerformance: hands out traces. Nothing is sent
// anywhere; a finished trace is written to the log.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor() {

    fun newTrace(traceName: String): Trace = Trace(traceName)

    companion object {
        private val sharedInstance by lazy { FirebasePerformance() }

        @JvmStatic
        fun getInstance(): FirebasePerformance = sharedInstance
    }
}
