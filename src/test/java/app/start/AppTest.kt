/*
 * Base class for the app's Robolectric tests. It shares one stub server, started before the app
 * reads the server's address, and offers helpers that walk the app the way a user would. A screen
 * is reached by pairing next, which idles the main looper until an activity start is recorded,
 * with open, which builds that activity from its intent; show and texts then read what the screen
 * displays. The app's singletons outlive a test, so resetProcess clears them after each one. The
 * polling helpers idle the main looper and sleep between checks, which gives background threads
 * and the server time to finish.
 */
package app.start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.impl.WorkManagerImpl
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.AgentApplication
import com.melvarel.agentapp.v3.common.utils.Analytics
import com.melvarel.agentapp.v3.component.main.MainActivity
import com.melvarel.agentapp.v3.component.splash.SplashActivity
import java.io.File
import java.time.Duration
import lib.client.core.network.infra.config.ServerUrl
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSettings
import stub.server.StubServer

/**
 * Runs the app under Robolectric from AgentApplication and its launcher SplashActivity, against the stub server,
 * as a person uses it: typing, tapping, and printing each screen reached with what it shows.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        /**
         * This one instance serves every subclass and is started and stopped around each test
         * class, so a change a test makes to server.state stays for the tests after it in the same
         * class.
         */
        @JvmStatic protected val server = StubServer(File("stubs/server/seed.json"))

        /** Before the app is created, so its graph reads this server's address. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server.start(0)
            System.setProperty(ServerUrl.PROPERTY, server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * The application is read on each access, since Robolectric creates a new application for
     * every test.
     */
    protected val app get() = RuntimeEnvironment.getApplication() as AgentApplication
    /**
     * The login user defaults to agent1 and can be set with the start.user system property.
     */
    protected val user = System.getProperty("start.user", "agent1")

    /** The app sets these up once per process; each test here starts the app anew in this one. */
    @After
    fun resetProcess() {
        // Clearing WorkManager's delegate lets the next test's application set up WorkManager
        // again, instead of reusing the one bound to the old context.
        WorkManagerImpl.setDelegate(null)
        // The private sender field of the Analytics object is cleared by reflection for the same
        // reason, so it does not keep the previous test's instance.
        Analytics::class.java.getDeclaredField("sender").apply { isAccessible = true }.set(Analytics, null)
    }

    /** Splash, then the login screen it opens. */
    protected fun toLogin(): Activity {
        // The agent allows location on the device, as the app asks before its first screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The network is set before Splash is built, so its first checks already see a connection.
        networkUp()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        show(Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get())
        // The intent Splash starts next is the login screen.
        return open(next()).also { show(it) }
    }

    protected fun login(user: String, password: String): Activity {
        tapLogin(toLogin(), user, password)
        val started = next()
        // A login that does not reach Main fails here rather than at some later step.
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        return open(started)
    }

    protected fun tapLogin(login: Activity, user: String, password: String) {
        login.findViewById<EditText>(R.id.userNameInput).setText(user)
        login.findViewById<EditText>(R.id.passwordInput).setText(password)
        tap(login.findViewById(R.id.loginButton))
    }

    /** A tap on a button that takes one tap per half second (the app's debounced buttons). */
    protected fun tap(button: View) {
        // Advancing the clock by a second first lets an earlier tap's half-second debounce expire,
        // so this click is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        button.performClick()
        // The looper is then idled so the work the click posted runs.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The agent of the stub's data who logs in. */
    protected fun agent() = server.state.agents.values.first { it.username == user }

    /**
     * Opens Main's menu with the toolbar's drawer button, and runs the drawer's slide: Robolectric draws no frames by
     * itself, so the window is drawn here.
     */
    protected fun openMenu(main: Activity) {
        val toolbar = main.findViewById<ViewGroup>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        val view = main.window.decorView
        // The canvas takes the decor view's size, so the window must already be laid out.
        val canvas = Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888))
        // 25 steps of 20 ms give half a second of animation time, and a draw after each step
        // advances the drawer's slide.
        repeat(25) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            view.draw(canvas)
        }
    }

    /** The phone is online: its network reaches the internet (checked before background work runs). */
    protected fun networkUp() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // The capabilities are applied to the active network, the one the app queries.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * The condition is checked before the first idle, so one that already holds returns at once,
     * and a timeout ends in an AssertionError.
     */
    protected fun waitFor(timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("not reached within $timeoutMs ms")
            shadowOf(Looper.getMainLooper()).idle()
            // Sleeping, not only idling, gives background threads time to post their results.
            Thread.sleep(20)
        }
    }

    /** The alert dialog on top, if one shows. */
    protected fun showingDialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it is AlertDialog } as AlertDialog?

    /** Whether the alert dialog on top shows [text]. */
    protected fun dialogShows(text: String) = showingDialog()?.let { texts(it.window!!.decorView) }.orEmpty().contains(text)

    /** Logs in past Main's start checks (the phone lets the app draw over other apps); Main greets with its notice popup. */
    protected fun loginPastChecks(username: String = user, password: String = "pass1234!"): Activity {
        ShadowSettings.setCanDrawOverlays(true)
        // The test waits for the notice popup, so callers can close it through showingDialog right
        // away.
        return login(username, password).also { waitFor { showingDialog() != null } }
    }

    protected fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Runs the main looper (and waits on the app's background calls) until the app starts its next screen. */
    protected fun next(timeoutMs: Long = 20_000): Intent {
        val end = System.currentTimeMillis() + timeoutMs
        // Each pass runs pending main-thread work, then takes the oldest started intent not yet
        // taken. A taken intent is consumed, so successive calls return the starts in order.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val intent = shadowOf(app).nextStartedActivity
            if (intent != null) return intent
            Thread.sleep(20)
        }
        // On timeout the message adds the latest dialog's texts, since a dialog may be what kept
        // the screen from changing.
        val dialog = ShadowDialog.getLatestDialog()
        throw AssertionError("no screen was started within $timeoutMs ms" + (dialog?.let { " (a dialog shows: " + texts(it.window!!.decorView) + ")" } ?: ""))
    }

    protected fun show(activity: Activity): List<String> {
        // The looper is idled first, so the printed texts include what was posted during setup.
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${activity.javaClass.simpleName}")
        return texts(activity.window.decorView).onEach { println("   $it") }
    }

    protected fun texts(view: View): List<String> = when {
        // Views that are invisible or gone are skipped together with their children, blank
        // TextViews are left out, and buttons count as TextViews. The texts come in depth-first
        // order, as they appear on screen.
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
