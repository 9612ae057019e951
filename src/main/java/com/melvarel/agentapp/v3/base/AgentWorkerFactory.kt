/*
 * Creates WorkManager workers by asking the shared map-based factory first. When that factory
 * returns null or throws, it looks the class name up in an injected map of worker creators. A null
 * result is reported through ErrorReporter.
 */
package com.melvarel.agentapp.v3.base

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Inject
import javax.inject.Provider
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.base.MapWorkerFactory

class AgentWorkerFactory @Inject constructor(
    private val factories: Map<Class<out ListenableWorker>, @JvmSuppressWildcards Provider<WorkerCreator>>,
    private val commonWorkerFactory: MapWorkerFactory
) : WorkerFactory() {

    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
        var exception: Exception? = null
        val worker = try {
            commonWorkerFactory.createWorker(appContext, workerClassName, workerParameters)
        } catch (e: Exception) {
            exception = e
            null
        } ?: try {
            val provider = factories.entries
                .firstOrNull {
                    // Picks the first key that is the named class or a subclass of it, in the
                    // map's iteration order. An unloadable name throws ClassNotFoundException, and
                    // no match throws IllegalArgumentException. Both are caught below.
                    Class.forName(workerClassName).isAssignableFrom(it.key)
                }?.value ?: throw IllegalArgumentException("unknown worker class name: $workerClassName")
            provider.get().create(appContext, workerParameters)
        } catch (e: Exception) {
            exception = e
            null
        }

        // exception holds the latest throw, so it may come from either step. It is null when both
        // steps returned null without throwing.
        if (worker == null) {
            ErrorReporter.error(TAG, "Failed to create worker", exception)
        }

        return worker
    }

    companion object {
        private const val TAG = "AppWorkerFactory"
    }
}
