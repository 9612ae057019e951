/*
 * A WorkManager worker that sends one meta log request built from its input data and reports
 * success, or asks for a retry when the request fails.
 */
package net.fenvinex.android.lastmile.common.common.service.android

import android.content.Context
import androidx.work.WorkerParameters
import io.reactivex.Single
import net.fenvinex.android.network.data.common.model.MetaReq
import network.data.common.CommonDataInfraService

/** Sends one meta log (input keys "type" and "content") to data/common/meta. */
class MetaLoggingWorker(
    context: Context,
    params: WorkerParameters,
    private val metaService: CommonDataInfraService
) : RobustRxWorker(context, params, TAG) {

    /**
     * Uses the request's id, so every enqueued run is logged under its own name.
     */
    override fun getWorkName(): String = id.toString()

    /**
     * A missing input key passes null into MetaReq; any error from sendMeta becomes Result.retry,
     * so WorkManager reschedules with backoff and the base class's failure path is not reached.
     */
    override fun createWork(): Single<Result> =
        metaService.sendMeta(MetaReq(inputData.getString(KEY_TYPE), inputData.getString(KEY_CONTENT)))
            .toSingleDefault(Result.success())
            .onErrorReturnItem(Result.retry())

    companion object {
        private const val TAG = "MetaLoggingWorker"
        // Callers put the type and content under these keys in the work's input data.
        const val KEY_TYPE = "type"
        const val KEY_CONTENT = "content"
    }
}
