/*
 * Base activity whose onCreate injects, then applies the theme, and only then calls super. A
 * companion helper relaunches the app from its launcher entry.
 */
package net.fenvinex.android.architecture.core

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities. The theme is applied and members are injected before the
 * framework restores any fragment in super.onCreate.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Called before super.onCreate; overrides call setTheme here.
     */
    open fun applyTheme() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Injection.maybeInject(this)
        applyTheme()
        // This call stays last, so fragments restored inside it already see injected activity
        // members and the chosen theme.
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * Starts the app again from its launcher activity in a new task, so every screen is
         * recreated with the current settings (theme, font size).
         */
        fun restart(context: Context) {
            // Does nothing when the package has no launcher intent or that intent names no
            // component.
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
            val component = launch.component ?: return
            context.startActivity(Intent.makeRestartActivityTask(component))
        }
    }
}
