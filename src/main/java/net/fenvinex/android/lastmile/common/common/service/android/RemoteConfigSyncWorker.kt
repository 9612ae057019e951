/*
 * A worker that runs RemoteConfigService.fetch as unique, network-bound work. schedule and sync
 * build the same one-time request under one unique name and differ only in what happens to a sync
 * that is already queued or running.
 */
package net.fenvinex.android.lastmile.common.common.service.android

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.reactivex.Single
import net.fenvinex.android.lastmile.common.common.service.RemoteConfigService

/** Fetches the remote configuration; a failed fetch is retried by WorkManager. */
class RemoteConfigSyncWorker(
    context: Context,
    params: WorkerParameters,
    private val remoteConfigService: RemoteConfigService
) : RobustRxWorker(context, params, TAG) {

    /**
     * A fixed name, unlike a per-request id, since the unique work name allows one sync at a time.
     */
    override fun getWorkName(): String = WORK_NAME

    /**
     * Any fetch error becomes Result.retry, so WorkManager runs the fetch again later with backoff
     * instead of failing.
     */
    override fun createWork(): Single<Result> =
        remoteConfigService.fetch()
            .toSingleDefault(Result.success())
            .onErrorReturnItem(Result.retry())

    companion object {
        private const val TAG = "RemoteConfigSyncWorker"
        // Also the unique work name, so all callers share one slot.
        private const val WORK_NAME = "remote_config_sync"

        /** Queues a sync unless one is already waiting. */
        @JvmStatic
        fun schedule(context: Context) = sync(context, false)

        /** With [force], a waiting sync is replaced so the fetch starts anew. */
        @JvmStatic
        fun sync(context: Context, force: Boolean) {
            // The CONNECTED constraint keeps the work queued until a network is available.
            val request = OneTimeWorkRequestBuilder<RemoteConfigSyncWorker>()
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .addTag(TAG)
                .build()
            // KEEP leaves an existing unfinished sync in place and drops this request; REPLACE
            // cancels that sync and enqueues this one.
            WorkManager.getInstance(context).enqueueUniqueWork(
                WORK_NAME,
                if (force) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP,
                request
            )
        }
    }
}
