/*
 * Buffers location fixes and reports them to the log collector in batches, tagged with the account
 * read at request time. requestLocationUpdate captures the account, sends a note and restarts a
 * 180000 ms timer whose ticks flush the buffer; addLocation only appends. cancel flushes what
 * remains, sends a final note and drops the account, so nothing more is sent until the next
 * request.
 */
package com.melvarel.agentapp.v3.common.service.android.background

import android.location.Location
import com.melvarel.agentapp.v3.common.model.Account
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.utils.AnalyticsEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.logcollector.LogCollectorFacade
import java.util.Date
import java.util.concurrent.TimeUnit

class LogSender(
    private val accountManager: AccountManager
) {
    private var disposable: Disposable? = null
    private var account: Account? = null
    /**
     * Start of the window that the next flush reports as its from time; null before any flush or
     * schedule.
     */
    private var lastFlushTime: Date? = null
    private val locations = mutableListOf<SimpleLocation>()

    private fun flushLocations() {
        // Copies the buffer so the payload keeps its entries after clear.
        val list = locations.toList()
        val flushTime = Date()

        ErrorReporter.log(
            "LocationUpdateLogger",
            "flushed updated locations (size = ${list.size})"
        )

        sendFlush(list, lastFlushTime, flushTime)
        locations.clear()
        lastFlushTime = flushTime
    }

    private fun sendFlush(list: List<SimpleLocation>, startTime: Date?, endTime: Date) {
        // With no account nothing is sent, but flushLocations still clears the buffer.
        val account = account ?: return

        send(
            FlushPayload(
                userId = account.userId,
                userName = account.userName,
                message = "${list.size} location flushed",
                locations = list,
                from = startTime,
                to = endTime
            )
        )
    }

    private fun send(payload: Any) {
        // reports the payload as an AGENT_LOCATION_UPDATE event
        LogCollectorFacade.newMeta(AnalyticsEvent.AGENT_LOCATION_UPDATE.value, payload).log()
    }

    private fun sendMessage(message: String) {
        val account = account ?: return
        send(
            SimplePayload(
                userId = account.userId,
                userName = account.userName,
                message = message
            )
        )
    }

    /**
     * Runs on every request. Timer ticks are observed on the main thread, the same looper the
     * location callback is registered on.
     */
    private fun scheduleFlush() {
        disposable?.let { it.dispose() }
        // Pending fixes are sent under the old window before the window restarts at now.
        if (locations.isNotEmpty()) {
            flushLocations()
        }
        lastFlushTime = Date()

        // flushes the collected locations on a 180000 ms timer
        disposable = Observable.interval(180000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { flushLocations() }
    }

    private fun stopScheduledFlush() {
        disposable?.let { it.dispose() }
        // Flushes even an empty buffer, which sends a zero-size batch.
        flushLocations()
    }

    fun requestLocationUpdate(priority: Int, interval: Long, fastestInterval: Long, maxWaitTime: Long) {
        ErrorReporter.log(
            "LocationUpdateLogger",
            "request location update with (interval: $interval, fastest: $fastestInterval)"
        )
        this@LogSender.account = accountManager.getAccount()
        sendMessage("request location update (interval: $interval, fastest: $fastestInterval)")
        scheduleFlush()
    }

    fun addLocation(location: Location) {
        ErrorReporter.log(
            "LocationUpdateLogger",
            "got location update (${location.latitude}, ${location.longitude}, ${location.time})"
        )
        locations.add(SimpleLocation(location.latitude, location.longitude, Date(location.time)))
    }

    fun cancel() {
        stopScheduledFlush()
        ErrorReporter.log("LocationUpdateLogger", "cancel location update")
        sendMessage("cancel location update")
        // Cleared last because the flush and the message above both need it.
        account = null
    }

    companion object
}
