/*
 * Carries the Application context and the build settings as one read-only object. get is the only
 * way to build it, and get also hands the version name to CrashReporter, so
 * CrashReporter.appVersion works only after get has run.
 */
package net.fenvinex.android.architecture.core

import android.app.Application
import android.content.Context

/**
 * The application and its build settings, handed to the other components as a dependency.
 */
interface ApplicationComponent {

    fun provideContext(): Context

    val debug: Boolean
    val buildType: String
    val flavor: String
    val debugEnv: Boolean
    val appName: String
    val versionCode: Int
    val versionName: String

    private class Impl(
        private val application: Application,
        override val debug: Boolean,
        override val buildType: String,
        override val flavor: String,
        override val debugEnv: Boolean,
        override val appName: String,
        override val versionCode: Int,
        override val versionName: String
    ) : ApplicationComponent {
        override fun provideContext(): Context = application
    }

    companion object {
        fun get(
            application: Application,
            debug: Boolean,
            buildType: String,
            flavor: String,
            debugEnv: Boolean,
            appName: String,
            versionCode: Int,
            versionName: String
        ): ApplicationComponent {
            // This must happen before anything calls CrashReporter.appVersion, which throws
            // IllegalStateException while versionName is still null.
            CrashReporter.versionName = versionName
            return Impl(application, debug, buildType, flavor, debugEnv, appName, versionCode, versionName)
        }
    }
}
