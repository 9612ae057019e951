/*
 * Drives a repeating background task on an Rx interval whose first delay depends on when the task
 * last succeeded. start, reload, sync and setIntervalMs all go through schedule, which disposes
 * the previous subscription first, so at most one schedule runs at a time; pause and stop only
 * dispose it. The synchronized methods share running, the interval and the subscription, while
 * lastRunAt is also written from the task's thread and by setTimestamp.
 */
package net.fenvinex.android.lastmile.common.common.service

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Runs [task] every [intervalMs] while running. A failed run is retried
 * up to [retryCount] times; a run that still fails is dropped and the schedule goes on.
 */
class EntryPager(
    private var intervalMs: Long,
    private val task: Completable,
    private val retryCount: Int
) {
    private var disposable: Disposable? = null
    /**
     * Tells sync and setIntervalMs whether a schedule should exist; they leave a paused or stopped
     * pager alone.
     */
    private var running = false

    /**
     * Zero means no run is known, which makes the next start run the task at once.
     */
    @Volatile
    private var lastRunAt = 0L

    /** Starts the schedule; the first run comes once an interval has passed since the last run. */
    @Synchronized
    fun start() {
        running = true
        schedule(delayUntilDue())
    }

    /** Stops the schedule and forgets the last run, so the next start runs the task at once. */
    @Synchronized
    fun stop() {
        running = false
        lastRunAt = 0L
        cancel()
    }

    /** Stops the schedule until [resume]; the time of the last run is kept. */
    @Synchronized
    fun pause() {
        running = false
        cancel()
    }

    @Synchronized
    fun resume() {
        start()
    }

    /** Runs the task now and keeps the schedule going from this run. */
    @Synchronized
    fun reload() {
        running = true
        schedule(0L)
    }

    /** Restarts a running schedule from now: with [now] the task runs at once, else after one interval. */
    @Synchronized
    fun sync(now: Boolean) {
        if (running) schedule(if (now) 0L else intervalMs)
    }

    @Synchronized
    fun setIntervalMs(intervalMs: Long) {
        // An unchanged interval returns early, so the running schedule is not restarted and its
        // next run not moved.
        if (this.intervalMs == intervalMs) return
        this.intervalMs = intervalMs
        if (running) schedule(delayUntilDue())
    }

    /** Records when the data was last loaded, so a start or resume waits out the rest of the interval. */
    fun setTimestamp(timeMs: Long) {
        lastRunAt = timeMs
    }

    /**
     * With a 60000 ms interval and a last run 20000 ms ago this gives 40000; with no run recorded
     * the difference is negative and becomes 0, and a last run time in the future gives a full
     * interval. intervalMs must not be negative, since coerceIn throws when its upper bound is
     * below its lower one.
     */
    private fun delayUntilDue(): Long {
        val elapsed = System.currentTimeMillis() - lastRunAt
        return (intervalMs - elapsed).coerceIn(0L, intervalMs)
    }

    private fun schedule(initialDelayMs: Long) {
        cancel()
        // A zero interval becomes a 1 ms period.
        val period = intervalMs.coerceAtLeast(1L)
        disposable = Observable.interval(initialDelayMs, period, TimeUnit.MILLISECONDS)
            .concatMapCompletable {
                // concatMapCompletable waits for each run to finish before starting the next, so
                // ticks during a run wait and runs never overlap. retry(2) means up to three
                // attempts; only a success updates lastRunAt, and onErrorComplete keeps a final
                // failure from ending the interval.
                task.retry(retryCount.toLong())
                    .doOnComplete { lastRunAt = System.currentTimeMillis() }
                    .onErrorComplete()
            }
            .subscribe()
    }

    private fun cancel() {
        disposable?.dispose()
        disposable = null
    }
}
