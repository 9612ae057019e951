/*
 * Every send goes through post, which wraps JSON strings into one array body. A failed single send
 * is written to the logs table and a failed meta to the metas table; flushPending later reads
 * both, posts them together and deletes them only after the post completes.
 */
package net.fenvinex.android.logcollector.internal

import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.logcollector.internal.model.MetaLog
import net.fenvinex.android.logcollector.internal.persist.LogDao
import net.fenvinex.android.logcollector.internal.persist.MetaDao
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Sends logs to the log server; a log that cannot be sent is stored and goes out with the next
 * flush of the pending ones.
 */
class LogSender(
    private val api: LogApi,
    private val logDao: LogDao,
    private val metaDao: MetaDao,
    private val moshi: Moshi
) {
    private val mapAdapter = moshi.adapter(Map::class.java)

    fun send(json: String, successPoint: () -> Unit, errorPoint: (Throwable) -> Unit) {
        post(listOf(json))
            .subscribeOn(Schedulers.io())
            .subscribe(successPoint) {
                logDao.insert(json)
                errorPoint(it)
            }
    }

    // Stores without sending, for the crash path where the process may end at once.
    fun store(json: String) {
        logDao.insert(json)
    }

    fun sendMeta(log: MetaLog, environment: Map<String, String>) {
        val json = mapAdapter.toJson(
            mapOf(
                "type" to "meta",
                "key" to log.key,
                "value" to log.value,
                "time" to log.time,
                "environment" to environment
            )
        )
        post(listOf(json))
            .subscribeOn(Schedulers.io())
            .subscribe({}, { metaDao.insert(json) })
    }

    fun sendPending(successPoint: () -> Unit, errorPoint: (Throwable) -> Unit) {
        flushPending()
            .subscribeOn(Schedulers.io())
            .subscribe(successPoint, errorPoint)
    }

    // Runs the flush on the calling thread.
    fun sendImmediately(successPoint: () -> Unit, errorPoint: (Throwable) -> Unit) {
        // blockingGet on a Completable returns the error instead of throwing it, or null when the
        // Completable completes.
        val error = flushPending().blockingGet()
        if (error == null) successPoint() else errorPoint(error)
    }

    /**
     * defer reads the tables at subscription time, so each flush sees the rows as they are at that
     * moment.
     */
    private fun flushPending(): Completable = Completable.defer {
        // At most 100 logs and 100 metas go in one post, so 250 stored logs need three flushes.
        val logs = logDao.pending(BATCH_SIZE)
        val metas = metaDao.pending(BATCH_SIZE)
        if (logs.isEmpty() && metas.isEmpty()) {
            Completable.complete()
        } else {
            post(logs.map { it.json } + metas.map { it.json })
                .doOnComplete {
                    // Rows are deleted by id only after the server accepts the batch; on failure
                    // they stay for the next flush, and rows stored in the meantime are untouched.
                    logDao.delete(logs.map { it.id })
                    metaDao.delete(metas.map { it.id })
                }
        }
    }

    /**
     * Each entry is already a JSON object, so the list ["{a}", "{b}"] becomes the body [{a},{b}].
     */
    private fun post(jsons: List<String>): Completable =
        api.send(RequestBody.create(JSON, jsons.joinToString(",", "[", "]")))

    private companion object {
        const val BATCH_SIZE = 100
        val JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")
    }
}
