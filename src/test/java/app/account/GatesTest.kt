/*
 * Checks the screens between launch or login and the main board against the stub server. The
 * agreement gate must be accepted before MainActivity opens, and the location gate opens login
 * once the permission is granted.
 */
package app.account

import android.content.Intent
import android.content.pm.PackageManager
import android.widget.CheckBox
import app.start.AppTest
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.component.login.LoginActivity
import com.melvarel.agentapp.v3.component.main.MainActivity
import com.melvarel.agentapp.v3.component.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The gates between login and the order board: required agreements, and the location permission. */
class GatesTest : AppTest() {
    @Test
    fun requiredAgreementsAreSignedBeforeTheBoard() {
        // agent2 has not yet agreed to the location terms (their name is certified here).
        val agent2 = server.state.agentState.byUsername("agent2")!!.apply { certName = name }
        tapLogin(toLogin(), "agent2", "pass5678!")
        val terms = open(next())
        assertTrue(show(terms).contains("위치기반서비스 이용약관"))
        tap(terms.findViewById(R.id.proceedButton))
        // Proceeding with the box unchecked only shows a toast and stays on the terms.
        assertEquals(terms.getString(R.string.agreement_sign_msg_agree_all_items), ShadowToast.getTextOfLatestToast())
        terms.findViewById<CheckBox>(R.id.agreementCheckbox).isChecked = true
        tap(terms.findViewById(R.id.proceedButton))
        // The board opens only after the server has recorded the signature.
        waitFor { 11L in agent2.signedAgreementIds }
        assertEquals(MainActivity::class.java.name, next().component!!.className)
    }

    @Test
    fun theLocationGateOpensLoginOnceTheAgentAllowsIt() {
        networkUp()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // Starts from the launcher intent, as tapping the app icon does.
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        val gate = open(next())
        tap(gate.findViewById(R.id.proceedButton))
        // The system asks the agent, who allows it.
        val asked = shadowOf(gate).lastRequestedPermission
        // Grants the permissions the gate asked for, then delivers the result callback by hand.
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        gate.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        assertEquals(LoginActivity::class.java.name, next().component!!.className)
        // The gate finishes itself once login is opened.
        assertTrue(gate.isFinishing)
    }
}
