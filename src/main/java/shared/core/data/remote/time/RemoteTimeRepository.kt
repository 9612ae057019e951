/*
 * Keeps one offset between the server's clock and the device's. The interceptor reads each
 * answer's Date header, and onServerTime stores server time minus device time and calls every
 * listener with the corrected time. remoteTime adds that offset to the device clock.
 */
package shared.core.data.remote.time

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The server's clock, as the device's clock plus the offset seen in the Date header of the
 * server's last answer. Listeners hear the server time each time an answer moves it.
 */
class RemoteTimeRepository {
    @Volatile
    private var offsetMillis = 0L
    private val listeners = CopyOnWriteArrayList<(Date) -> Unit>()

    /** The server's current time; the device's time until the server has answered once. */
    val remoteTime: Date
        get() = Date(System.currentTimeMillis() + offsetMillis)

    fun addListener(listener: (Date) -> Unit) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: (Date) -> Unit) {
        listeners.remove(listener)
    }

    /** Takes the time an answer of the server carried. */
    fun onServerTime(serverTime: Date) {
        // If the server says 12:00:05 while the device reads 12:00:00, the offset is 5000, so
        // remoteTime runs five seconds ahead.
        offsetMillis = serverTime.time - System.currentTimeMillis()
        val now = remoteTime
        listeners.forEach { it(now) }
    }

    /** Reads the Date header of every answer. */
    val interceptor = Interceptor { chain ->
        val response: Response = chain.proceed(chain.request())
        // A missing or unparsable header leaves the offset as it was.
        response.headers().getDate("Date")?.let { onServerTime(it) }
        response
    }
}
