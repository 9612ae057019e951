/*
 * Shared steps for the order tests: getting on duty, reaching dialogs and fragments by class name,
 * finding list rows by their text, and walking an order through opening, pickup and delivery. Each
 * lookup lets the main looper run a frame first, so it sees the views as they are laid out now.
 * Waits go through waitFor, which retries a check until it holds. This lets each test drive the
 * app one step at a time against the stub server without fixed sleeps. The tall screen qualifier
 * keeps every row of the short test lists attached to its RecyclerView.
 */
package app.order

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.start.AppTest
import app.start.ShadowPlayServices
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.service.android.background.BackgroundService
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Shared steps of the order tests. The phone's screen is tall, so the order lists' rows (each a flat column of its
 * texts) are laid out and shown.
 */
@Config(shadows = [ShadowPlayServices::class], qualifiers = "w360dp-h2400dp")
abstract class OrderTest : AppTest() {
    /** Logs in, closes the unread-notice popup and goes on duty from the drawer, as DutyTest does. */
    protected fun onDuty(): Activity {
        val main = loginPastChecks()
        // The unread-notice popup shows right after login; its negative button closes it, and the
        // test fails at the !! if no dialog is showing.
        showingDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        openMenu(main)
        main.findViewById<View>(R.id.changeToOnDutyButton)!!.performClick()
        // Done only once the stub server has the agent on duty, so later steps see on-duty lists.
        waitFor { agent().status == "ON_DUTY" }
        return main
    }

    /** Lets the clock run one frame, so the looper draws and lays out what changed. */
    protected fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Taps the order board's tab at [index] (new, in progress, completed). */
    protected fun tab(main: Activity, index: Int) {
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)!!.getTabAt(index)!!.select()
        // Selecting a tab only starts the switch; the frame lets the new page lay out before
        // anyone reads it.
        frame()
    }

    /** The view of a dialog fragment (by class name) of [activity], once it shows. */
    protected fun dialogView(activity: Activity, fragment: String): View? =
        fragments(activity as FragmentActivity).firstOrNull { it.javaClass.simpleName == fragment }?.view

    /** The view of a fragment (by class name) of [activity]. */
    protected fun view(activity: Activity, fragment: String): View =
        fragments(activity as FragmentActivity).first { it.javaClass.simpleName == fragment }.requireView()

    /** The rows of a list fragment (by class name) of [activity], as laid out now. */
    protected fun rows(activity: Activity, fragment: String): List<View> {
        // Laid out first, so rows added or rebound since the last frame are counted.
        frame()
        val list = view(activity, fragment).findViewById<RecyclerView>(R.id.recyclerView)
        // Only the RecyclerView's attached children are returned, which is why the screen is made
        // tall enough to hold every row.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Waits until the list shows a row with [text], and returns that row. */
    protected fun row(activity: Activity, fragment: String, text: String): View {
        var found: View? = null
        // Each try lays the list out again; found is set inside the check so the matching row can
        // be returned afterwards.
        waitFor { found = rows(activity, fragment).firstOrNull { text in texts(it) }; found != null }
        return found!!
    }

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        // Includes each fragment's child fragments, depth first, so dialogs and pages nested in
        // other fragments are found by name too.
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return activity.supportFragmentManager.fragments.flatMap { all(it) }
    }

    /** Opens the order screen that a tap on the list's row with [text] starts, and waits for its order number. */
    protected fun openOrder(main: Activity, fragment: String, text: String, orderNumber: String): Activity {
        tap(row(main, fragment, text))
        val detail = open(next())
        // The order number showing anywhere in the window marks the screen as loaded with this
        // order.
        waitFor { orderNumber in texts(detail.window.decorView) }
        return detail
    }

    /** Picks up the in-progress order with [text] on its screen, and opens it again from the list's picked-up tab. */
    protected fun pickUp(main: Activity, text: String, orderNumber: String): Activity {
        val detail = openOrder(main, "InprogressOrderListFragment", text, orderNumber)
        detail.findViewById<View>(R.id.pickUpButton)!!.performClick()
        // Pickup closes the order screen once the app has handled it.
        waitFor { detail.isFinishing }
        // The list's picked-up filter, so the order shows again under its new status.
        view(main, "InprogressOrderListFragment").findViewById<View>(R.id.pickedUpButton).performClick()
        return openOrder(main, "InprogressOrderListFragment", text, orderNumber)
    }

    /**
     * Taps the order screen's deliver button until the dialog with [text] shows: until the order's photo requirement has
     * loaded, the button says to try again later, and the agent does.
     */
    protected fun deliver(detail: Activity, text: String) = waitFor { tap(detail.findViewById(R.id.deliverButton)); dialogShows(text) }

    /** The app's background service once the app has started it, run as the phone runs it. */
    protected open fun startedService(): BackgroundService {
        var intent: Intent? = null
        waitFor {
            // Each poll takes the next started-service intent off the queue, so intents for other
            // services are dropped on the way.
            intent = generateSequence { shadowOf(app).nextStartedService }
                .firstOrNull { it.component?.className == BackgroundService::class.java.name }
            intent != null
        }
        // The service is created and started with the intent the app sent (flags 0, start id 1);
        // idling the looper then runs the work it posted.
        return Robolectric.buildService(BackgroundService::class.java, intent).create().startCommand(0, 1).get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Taps the dialog's button (DialogInterface.BUTTON_*) once a dialog shows. */
    protected fun answer(button: Int) {
        waitFor { showingDialog() != null }
        // Read again after the wait, so the click goes to the dialog showing now.
        showingDialog()!!.getButton(button).performClick()
    }
}
