/*
 * Shows a long toast when Do Not Disturb is on, both when the app comes to the foreground and
 * whenever the interruption filter changes. onExit subscribes to the foreground stream. After a
 * one-second delay and de-duplication, true registers the interruption-filter receiver and false
 * unregisters it. Each true value, and each broadcast pushed into the subject, then leads to
 * showWarning on the main thread. onEnter disposes the subscription and unregisters the receiver,
 * and the started flag makes repeated calls return early.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.LayoutInflater
import android.widget.Toast
import com.melvarel.agentapp.R
import app.ui.common.DeviceUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.base.LifecycleCallbacks
import java.util.concurrent.TimeUnit

@Suppress("MemberVisibilityCanBePrivate")
class DndWarningController(
    private val context: Context,
    private val foregroundChecker: ForegroundChecker,
) :
    LifecycleCallbacks {
    private var subscription: Disposable? = null

    @Volatile
    private var started = false

    /**
     * Records whether the receiver was actually registered. Without it, unregisterReceiver could
     * unregister a receiver that was never registered, for example below API 23, where
     * registration is skipped.
     */
    private var receiverRegistered = false

    /**
     * Carries receiver broadcasts into the Rx chain that onExit merges with the foreground events.
     */
    private val subject = PublishSubject.create<Unit>();

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            subject.onNext(Unit)
        }
    }

    private fun registerReceiver() {
        // ACTION_INTERRUPTION_FILTER_CHANGED exists only from API 23 (M).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        receiverRegistered = true
        context.registerReceiver(
            receiver,
            IntentFilter(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED)
        )
    }

    private fun showWarning() {
        // The broadcast fires on any filter change, including turning Do Not Disturb off, so the
        // toast appears only while it is on.
        if (DeviceUtils.isDoNotDisturbOn(context)) {
            DeviceUtils.makeToastFromResource(
                context,
                LayoutInflater.from(context),
                R.string.lastmile_common_dnd_warning,
                Toast.LENGTH_LONG
            )
        }
    }

    private fun unregisterReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(receiver)
            receiverRegistered = false
        }
    }

    @Synchronized
    override fun onEnter() {
        if (!started) {
            return
        }
        started = false
        subscription?.dispose()
        unregisterReceiver()
    }

    @Synchronized
    override fun onExit() {
        if (started) {
            return
        }
        started = true
        // Disposes any earlier subscription before replacing it.
        subscription?.dispose()
        // distinctUntilChanged runs after the delay, so the receiver is registered once per
        // false-to-true change. Subject events join after the filter, so broadcasts skip the
        // foreground filter and the delay.
        subscription = foregroundChecker.foregroundStream()
            .delay(1000L, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(Consumer {
                if (it) registerReceiver() else unregisterReceiver()
            })
            .filter(Predicate { it })
            .map(Function { Unit })
            .mergeWith(subject)
            .subscribe(Consumer {
                showWarning()
            }, Consumer {
                // An error ends the subscription, so no further warnings appear until onExit runs
                // after an onEnter.
                ErrorReporter.nonFatal(it)
            })
    }
}
