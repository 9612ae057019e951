/*
 * Refreshes experiment treatments every 15 minutes while the network is connected. schedule
 * enqueues a single periodic request under the TAG name with KEEP, so repeated calls leave the
 * existing schedule running. cancel removes that work, but only if schedule ran earlier in the
 * same process. A failed refresh asks WorkManager to retry rather than failing.
 */
package com.melvarel.agentapp.v3.common.service.android

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import io.reactivex.Single
import io.reactivex.functions.Function
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.android.RobustRxWorker
import java.util.concurrent.TimeUnit

class ExperimentConfigSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val experimentConfig: ExperimentConfig
) : RobustRxWorker(context, params, "ExperimentConfigSyncWorker") {

    override fun getWorkName(): String = id.toString()

    override fun createWork(): Single<Result> {
        // A refresh that completes becomes success. Any error goes through
        // ExperimentSyncErrorMapper and becomes retry.
        return experimentConfig.refreshTreatments()
            .toSingleDefault(Result.success())
            .onErrorReturn(ExperimentSyncErrorMapper)
    }

    companion object ExperimentSyncScheduler {

        /**
         * Kept only in memory and set by schedule. cancel uses it only to check whether it has
         * been initialized.
         */
        private lateinit var workName: String

        @Synchronized
        fun schedule(context: Context) {
            val workManager = WorkManager.getInstance(context)
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // 15 minutes is the shortest period WorkManager accepts for periodic work.
            val worker = PeriodicWorkRequestBuilder<ExperimentConfigSyncWorker>(15, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .addTag(TAG)
                .build()

            workName = worker.id.toString()
            workManager.enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.KEEP, worker)
        }

        @Synchronized
        fun cancel(context: Context) {
            // After a process restart, cancel returns here until schedule has been called again.
            if (!::workName.isInitialized) return
            val workManager = WorkManager.getInstance(context)
            workManager.cancelUniqueWork(TAG)
        }
    }

    private object ExperimentSyncErrorMapper : Function<Throwable, Result> {
        override fun apply(it: Throwable): Result {
            // Only a fixed message is logged; the throwable itself is not reported.
            ErrorReporter.warn(TAG, "experimentConfig sync failed")
            return Result.retry()
        }
    }
}

/**
 * Serves as the unique periodic work name, the request tag and the log tag.
 */
private const val TAG = "ExperimentConfigSyncWorker"
