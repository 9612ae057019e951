/*
 * Logs in, waits until the stub server lists this device for the agent, then logs out from My
 * info. It checks three results: Login starts, the stored account is gone, and the device id
 * leaves the agent's device list. The device id comes from DeviceIdProvider, so it matches the id
 * the app registers.
 */
package app.start

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.component.login.LoginActivity
import net.fenvinex.android.architecture.core.DeviceIdProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Logout from My info: back to Login, the account cleared and this device removed at the server. */
class LogoutTest : AppTest() {
    @Test
    fun logoutReturnsToLogin() {
        val main = login(user, "pass1234!")
        val agent = agent()
        val device = DeviceIdProvider(app).getDeviceId()
        waitFor { device in agent.devices }
        openMenu(main)
        main.findViewById<View>(R.id.myInfoButton).performClick() // a redux effect: the route reaches Main's navigation handler
        val myInfo = open(next())
        show(myInfo)
        myInfo.findViewById<View>(R.id.logoutButton).performClick()
        // The confirmation dialog comes from posted work, so the looper is idled before the dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(LoginActivity::class.java.name, next().component!!.className)
        assertNull(app.accountManager.getAccount())
        // Removal at the server happens in the background, so it is polled after the screen
        // change.
        waitFor { device !in agent.devices }
    }
}
