/*
 * Forwards unexpected errors to ErrorReporter and exposes the app version and a device label. The
 * version is set by ApplicationComponent.get.
 */
package net.fenvinex.android.architecture.core

import android.os.Build

/**
 * Facade for errors that should never happen, mostly stream onError handlers. They are recorded
 * as fatal reports in ErrorReporter; the process is not stopped.
 */
object CrashReporter {

    /**
     * Set by ApplicationComponent.get from the build settings.
     */
    @Volatile
    internal var versionName: String? = null

    fun invokeCrash(throwable: Throwable) {
        ErrorReporter.fatal(throwable)
    }

    fun report(throwable: Throwable) {
        ErrorReporter.report(throwable)
    }

    /**
     * Throws IllegalStateException when called before ApplicationComponent.get has set
     * versionName.
     */
    fun appVersion(): String = checkNotNull(versionName) { "ApplicationComponent not created yet" }

    /**
     * Manufacturer and model, e.g. "samsung SM-G991N"; the model alone when it already names the
     * manufacturer.
     */
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER.orEmpty()
        val model = Build.MODEL.orEmpty()
        // With manufacturer "acme", model "ACME X1" gives "ACME X1", because the case is ignored,
        // while model "X1" gives "acme X1". An empty manufacturer matches every model.
        return if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model"
    }
}
