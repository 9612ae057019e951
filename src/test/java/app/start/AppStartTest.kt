/*
 * Covers the launcher path into Main and the ways back out, using AppTest's login, tapLogin and
 * openMenu against the shared stub server. splashLoginMain checks the stored account, the device
 * registered at the server and the drawer's status. loginMessages checks the toasts for empty
 * fields and for a refused password, and confirms the app never leaves Login. The last test
 * changes the stub agent's employment and follows the unauthorized dialog back to Login.
 */
package app.start

import android.content.DialogInterface
import android.view.View
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.component.login.LoginActivity
import net.fenvinex.android.architecture.core.DeviceIdProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The start (README): from the launcher, an agent logs in by typing and tapping and reaches Main; the
 * login screen's own messages for an empty field and a wrong password; a session ends once its agent is no longer employed.
 */
class AppStartTest : AppTest() {
    @Test
    fun splashLoginMain() {
        // The password can be overridden with the start.password system property, in the same way
        // start.user sets the user in AppTest.
        val main = login(user, System.getProperty("start.password", "pass1234!"))
        val agent = agent()
        assertEquals(agent.id, app.accountManager.getAccount()?.agentId)
        // Device registration completes in the background, so the stub agent's device list is
        // polled for this device's id.
        waitFor { DeviceIdProvider(app).getDeviceId() in agent.devices }
        // The agent opens the menu with the toolbar's drawer button: their name and duty status show (the redux flow:
        // the tap's action sets the drawer state in Main's store, and the state view renders it).
        openMenu(main)
        val shown = show(main)
        assertTrue(shown.contains(main.getString(R.string.global_menu_agent_name, agent.name)))
        assertTrue(shown.contains(main.getString(R.string.main_not_working_status_off_duty)))
        // The off-duty button is selected, matching the status text.
        assertTrue(main.findViewById<View>(R.id.changeToOffDutyButton).isSelected)
    }

    @Test
    fun loginMessages() {
        val login = toLogin()
        // An empty field is caught on the device, which shows a toast and sends no request.
        tapLogin(login, "", "pass1234!")
        assertEquals(login.getString(R.string.login_hint_id), ShadowToast.getTextOfLatestToast())
        tapLogin(login, user, "")
        assertEquals(login.getString(R.string.login_hint_pw), ShadowToast.getTextOfLatestToast())
        // The server refuses: the login view model's (MvRx) state turns to a failure, which the screen shows.
        tapLogin(login, user, "wrong-password")
        val message = login.getString(R.string.login_error_invalid_authentication)
        waitFor { ShadowToast.getTextOfLatestToast() == message }
        // After the failure, no screen has started and no account is stored.
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(app.accountManager.getAccount())
    }

    @Test
    fun anAgentNoLongerEmployedIsLoggedOut() {
        val main = login("agent4", "pass3456!")
        // Meanwhile the agent leaves the company: the server refuses the session's next call (the mcash account loading
        // the agent), and the app asks to log in again.
        server.state.agentState.byUsername("agent4")!!.employed = false
        openMenu(main)
        main.findViewById<View>(R.id.mcashMyAccountInfoButton).performClick()
        val account = open(next())
        // The app's message for an unauthorized call, with its hint to retry later.
        val message = account.getString(R.string.error_msg_unauthorized)
        waitFor { showingDialog()?.let { texts(it.window!!.decorView) }.orEmpty().any { it.startsWith(message) } }
        // Confirming the dialog starts Login and clears the stored account.
        showingDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(LoginActivity::class.java.name, next().component!!.className)
        assertNull(app.accountManager.getAccount())
    }
}
