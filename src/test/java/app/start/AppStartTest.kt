package app.start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.AgentApplication
import com.melvarel.agentapp.v3.component.splash.SplashActivity
import lib.client.core.network.infra.config.ServerUrl
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer
import java.io.File

/**
 * The start (README): the app under Robolectric from AgentApplication and its launcher SplashActivity,
 * against the stub server; an agent logs in by typing and tapping, and each screen reached is printed
 * with what it shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        private val server = StubServer(File("stubs/server/seed.json"))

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

    @Test
    fun splashLoginMain() {
        // The agent allows location on the device, as the app asks before its first screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        show(splash)
        val login = open(next())
        show(login)
        login.findViewById<EditText>(R.id.userNameInput).setText(System.getProperty("start.user", "agent1"))
        login.findViewById<EditText>(R.id.passwordInput).setText(System.getProperty("start.password", "pass1234!"))
        login.findViewById<View>(R.id.loginButton).performClick()
        val started = next()
        assertEquals("com.melvarel.agentapp.v3.component.main.MainActivity", started.component!!.className)
        assertTrue(server.state.agents.values.any { it.devices.isNotEmpty() })
        println("== started ${started.component!!.shortClassName}")
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Runs the main looper (and waits on the app's background calls) until the app starts its next screen. */
    private fun next(timeoutMs: Long = 20_000): Intent {
        val app = RuntimeEnvironment.getApplication() as AgentApplication
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val intent = shadowOf(app).nextStartedActivity
            if (intent != null) return intent
            Thread.sleep(20)
        }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        throw AssertionError("no screen was started within $timeoutMs ms" + (dialog?.let { " (a dialog shows: " + texts(it.window!!.decorView) + ")" } ?: ""))
    }

    private fun show(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("   $it") }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
