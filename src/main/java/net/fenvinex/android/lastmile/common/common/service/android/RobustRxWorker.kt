/*
 * Bridges an Rx Single to ListenableWorker's future: startWork subscribes to the subclass's work
 * and completes the future with its result, keeping the subscription so onStopped can end it.
 */
package net.fenvinex.android.lastmile.common.common.service.android

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.architecture.core.ErrorReporter

/**
 * A worker whose work is a [Single]. The work runs on the worker's background executor; an error
 * that the work does not map itself is logged under [logTag] and ends the run as a failure, and a
 * stopped worker disposes the running work.
 */
abstract class RobustRxWorker(
    protected val context: Context,
    params: WorkerParameters,
    protected val logTag: String
) : ListenableWorker(context, params) {

    /**
     * Set inside startWork's callback and read by onStopped, which can run on another thread.
     */
    @Volatile
    private var disposable: Disposable? = null

    abstract fun createWork(): Single<Result>

    /** The name the work is logged under. */
    abstract fun getWorkName(): String

    /**
     * defer makes createWork run at subscription time on the background executor, so even an
     * exception thrown while building the work reaches the error handler. The returned string only
     * labels the future in its toString.
     */
    override fun startWork(): ListenableFuture<Result> =
        CallbackToFutureAdapter.getFuture { completer ->
            disposable = Single.defer { createWork() }
                .subscribeOn(Schedulers.from(backgroundExecutor))
                .subscribe(
                    { result -> completer.set(result) },
                    { error ->
                        ErrorReporter.warn(logTag, "work(${getWorkName()}) failed", error)
                        // A failure result, not retry, so WorkManager will not rerun this work;
                        // subclasses that want retries map errors themselves, as the meta and
                        // remote config workers do.
                        completer.set(Result.failure())
                    }
                )
            "$logTag(${getWorkName()})"
        }

    /**
     * Disposing cancels the running Single, so it stops work on the executor and its callbacks no
     * longer complete the future.
     */
    override fun onStopped() {
        disposable?.dispose()
    }
}
