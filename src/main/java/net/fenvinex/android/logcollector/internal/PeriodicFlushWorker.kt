/*
 * A WorkManager worker that flushes the stored logs through LogCollectorFacade and asks to be
 * retried when the flush fails; schedule registers it once under a fixed unique name.
 */
package net.fenvinex.android.logcollector.internal

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import net.fenvinex.android.logcollector.LogCollectorFacade
import java.util.concurrent.TimeUnit

/**
 * Sends the stored logs every 15 minutes while a network is available.
 */
class PeriodicFlushWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        var failure: Throwable? = null
        // sendImmediately blocks on this worker thread, so failure is set before it is read on the
        // next line.
        LogCollectorFacade.sendImmediately({}, { failure = it })
        return if (failure == null) Result.success() else Result.retry()
    }

    companion object {
        private const val WORK_NAME = "log_collector_periodic_flush"

        fun schedule(context: Context) {
            // Fifteen minutes is WorkManager's minimum periodic interval.
            val request = PeriodicWorkRequest.Builder(PeriodicFlushWorker::class.java, 15, TimeUnit.MINUTES)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()
            // KEEP leaves an existing schedule untouched, so calling schedule on every start does
            // not reset the timer.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
