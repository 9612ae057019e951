/*
 * A WorkerCreator that builds MetaLoggingWorker, resolving the meta service from its Provider for
 * each new worker.
 */
package net.fenvinex.android.lastmile.common.common.service.android

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import javax.inject.Provider
import net.fenvinex.android.lastmile.common.base.WorkerCreator
import network.data.common.CommonDataInfraService

/** Builds MetaLoggingWorker with the data API's meta service. */
class MetaLoggingWorkerProvider(private val metaService: Provider<CommonDataInfraService>) : WorkerCreator {

    /**
     * get is called per worker, so each worker receives what the binding yields at that moment.
     */
    override fun createWorker(context: Context, params: WorkerParameters): ListenableWorker =
        MetaLoggingWorker(context, params, metaService.get())
}
