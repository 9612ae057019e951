/*
 * WorkerCreator that builds RemoteConfigSyncWorker, taking the config service from its Provider
 * for each worker.
 */
package net.fenvinex.android.lastmile.common.common.service.android

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import javax.inject.Provider
import net.fenvinex.android.lastmile.common.base.WorkerCreator
import net.fenvinex.android.lastmile.common.common.service.RemoteConfigService

/** Builds RemoteConfigSyncWorker with the component's remote config service. */
class RemoteConfigSyncWorkerProvider(
    private val remoteConfigService: Provider<RemoteConfigService>
) : WorkerCreator {

    /**
     * Calls get for every worker it builds.
     */
    override fun createWorker(context: Context, params: WorkerParameters): ListenableWorker =
        RemoteConfigSyncWorker(context, params, remoteConfigService.get())
}
