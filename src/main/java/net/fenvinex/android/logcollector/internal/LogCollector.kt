/*
 * Turns page view, event, screen, exception and meta logs into JSON and hands them to LogSender.
 * Constructing it has side effects: it schedules periodic flushing, installs a process-wide crash
 * handler and sends a "Boot" screen log. Each builder receives a callback that runs when its log()
 * is called. Page view, event and screen callbacks move to the main thread, merge the log's fields
 * with an environment snapshot into one flat JSON object and send it. Crash logs are stored
 * instead, and meta logs go to the sender unserialized together with an environment capture.
 */
package net.fenvinex.android.logcollector.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import net.fenvinex.android.logcollector.internal.model.EnvironmentLog
import net.fenvinex.android.logcollector.internal.model.EventLog
import net.fenvinex.android.logcollector.internal.model.ExceptionLog
import net.fenvinex.android.logcollector.internal.model.PageViewLog
import net.fenvinex.android.logcollector.internal.model.ScreenLog
import net.fenvinex.android.logcollector.internal.model.TimingLog
import sdk.log.collector.api.builder.EventLogBuilder
import sdk.log.collector.api.builder.ExceptionLogBuilder
import sdk.log.collector.api.builder.MetaLogBuilder
import sdk.log.collector.api.builder.PageViewLogBuilder
import sdk.log.collector.api.builder.ScreenLogBuilder
import java.util.Locale

class LogCollector(
        private val context: Context,
        private val appId: String,
        private val deviceId: String,
        private val environment: Environment,
        private val moshi: Moshi,
        private val sender: LogSender
) {
    /**
     * Adapters are built once and reused; every property is declared above init, so all are ready
     * when logBoot serializes the first screen log.
     */
    private val pageViewLogAdapter = moshi.adapter(PageViewLog::class.java)
    private val eventLogAdapter = moshi.adapter(EventLog::class.java)
    private val screenLogAdapter = moshi.adapter(ScreenLog::class.java)
    private val exceptionLogAdapter = moshi.adapter(ExceptionLog::class.java)
    private val environmentLogAdapter = moshi.adapter(EnvironmentLog::class.java)

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Writes the merged log-plus-environment map back to a JSON string.
     */
    private val objectAdapter = moshi.adapter<Map<String, Any>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )

    init {
        moshi.adapter(TimingLog::class.java)
        // logBoot runs last because startSession reads package info and the window manager and
        // sends through the already-set sender and adapters.
        startPeriodicFlush()
        registerUncaughtHandler()
        logBoot()
    }

    private fun startPeriodicFlush() {
        PeriodicFlushWorker.schedule(context)
    }

    private fun registerUncaughtHandler() {
        // The constructor argument is evaluated before the setter runs, so
        // ChainingExceptionHandler captures the previous default, not itself.
        Thread.setDefaultUncaughtExceptionHandler(
                ChainingExceptionHandler(this::onUncaughtException))
    }

    private fun logBoot() {
        startSession("Boot").log()
    }

    // Runs the action directly on the main thread, otherwise posts it there.
    private fun dispatchToMain(action: () -> Unit) {
        // Threads without a looper get null here, so they also post.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(action)
        } else {
            action()
        }
    }

    fun putEnvironment(category: String, event: String?) {
        environment.put(category, event)
    }

    private fun loadEnvironment(screen: String? = null): Map<String, Any> {
        // toJsonValue converts the snapshot into plain maps and lists; the cast relies on it being
        // a JSON object.
        return environmentLogAdapter.toJsonValue(
                environment.snapshot(screen)) as Map<String, Any>
    }

    private fun onUncaughtException(t: Thread, e: Throwable) {
        // Unlike the other builders, this callback calls sender.store on the crashing thread with
        // no main-thread hop, so the entry is stored before the chained default handler runs.
        val builder = ExceptionLogBuilder(e, { log -> sender.store(exceptionToJson(log)) })
        builder.crash(true)
        builder.log()
    }

    private fun sendWithCallbacks(json: String,
                                  successPoint: () -> Unit = NoOpAction,
                                  errorPoint: (Throwable) -> Unit = NoOpErrorHandler) {
        // The defaults mean logs sent by builders ignore both success and failure.
        sender.send(json, successPoint, errorPoint)
    }


    //////////////////// Builders /////////////////////
    /**
     * Returns a builder for a page view log.
     */
    fun newPageView(pageName: String): PageViewLogBuilder {
        // Serialization runs inside the posted action, so off the main thread the environment
        // snapshot is taken when the post runs, not when log() was called.
        return PageViewLogBuilder(pageName, { log -> dispatchToMain { sendWithCallbacks(pageViewToJson(log)) } })
    }

    /**
     * Returns a builder for an event log.
     */
    fun newEvent(category: String, action: String): EventLogBuilder {
        return EventLogBuilder(category, action, { log -> dispatchToMain { sendWithCallbacks(eventToJson(log)) } })
    }

    /**
     * Returns a builder for a screen log with the app version, language and screen size.
     */
    fun startSession(caller: String): ScreenLogBuilder {
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        val lang = Locale.getDefault().toLanguageTag()
        // screenSize is null when no WindowManager is available; otherwise it is width by height
        // in pixels, e.g. "1080x1920".
        val screenSize = ContextCompat.getSystemService(context, WindowManager::class.java)?.let { windowManager ->
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
        }

        return ScreenLogBuilder(caller, appId, deviceId, versionName, screenSize, language = lang) { log ->
            dispatchToMain { sendWithCallbacks(screenToJson(log)) }
        }
    }

    /**
     * Returns a builder for a meta log.
     */
    fun newMeta(key: String, value: Any?) = MetaLogBuilder(key, value,
            { log -> sender.sendMeta(log, environment.capture()) }
    )


    //////////////////// Send functions /////////////////////
    fun sendPending(successPoint: () -> Unit, errorPoint: (Throwable) -> Unit) {
        sender.sendPending(successPoint, errorPoint)
    }

    fun flush() {
        // Only the environment is flushed; the sender is not called.
        environment.flush()
    }

    fun sendImmediately(successPoint: () -> Unit, errorPoint: (Throwable) -> Unit) {
        sender.sendImmediately(successPoint, errorPoint)
    }


    //////////////////// Json transforms /////////////////////
    private fun pageViewToJson(log: PageViewLog, screen: String? = null): String {
        val objectLog = pageViewLogAdapter.toJsonValue(log) as Map<String, Any>
        val objectEnv = loadEnvironment(screen)
        // Map plus gives the right side precedence: log {"page":"home"} with environment
        // {"page":"x","os":"a"} yields page "x", os "a".
        val fullMap = objectLog.toMutableMap() + objectEnv
        return objectAdapter.toJson(fullMap)
    }

    private fun eventToJson(log: EventLog, screen: String? = null): String {
        val objectLog = eventLogAdapter.toJsonValue(log) as Map<String, Any>
        val objectEnv = loadEnvironment(screen)
        val fullMap = objectLog.toMutableMap() + objectEnv
        return objectAdapter.toJson(fullMap)
    }

    private fun screenToJson(log: ScreenLog, screen: String? = null): String {
        val objectLog = screenLogAdapter.toJsonValue(log) as Map<String, Any>
        val objectEnv = loadEnvironment(screen)
        val fullMap = objectLog.toMutableMap() + objectEnv
        return objectAdapter.toJson(fullMap)
    }

    private fun exceptionToJson(log: ExceptionLog, screen: String? = null): String {
        val objectLog = exceptionLogAdapter.toJsonValue(log) as Map<String, Any>
        val objectEnv = loadEnvironment(screen)
        val fullMap = objectLog.toMutableMap() + objectEnv
        return objectAdapter.toJson(fullMap)
    }

    // Reports the exception, then passes it on to the handler installed before.
    private class ChainingExceptionHandler(
            private val handler: (Thread, Throwable) -> Unit
    ) : Thread.UncaughtExceptionHandler {
        /**
         * Captured when this handler is constructed; if it is null, only the report runs and the
         * exception goes no further.
         */
        private val defaultHandler: Thread.UncaughtExceptionHandler? =
                Thread.getDefaultUncaughtExceptionHandler()

        override fun uncaughtException(t: Thread, e: Throwable) {
            handler.invoke(t, e)
            defaultHandler?.uncaughtException(t, e)
        }
    }
}
