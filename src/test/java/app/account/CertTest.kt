/*
 * Drives the app's screens against the stub server and reads the server's state to check name
 * certification. toCertification logs agent2 in with the name certification cleared, so login
 * leads to the gate and then to the certification page. Each test then runs certify and checks
 * both the screens and the server's record.
 */
package app.account

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import app.start.AppTest
import app.start.ShadowPlayServices
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.component.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.Dates

/**
 * Name certification through the certification page: the gate after login for an agent whose name isn't certified,
 * and a new payout account number.
 */
class CertTest : AppTest() {
    /**
     * A getter, so each read fetches agent2's current record from the server state.
     */
    private val agent2 get() = server.state.agentState.byUsername("agent2")!!

    /** agent2 logs in, passes the gate's explanation and reaches the certification page. */
    private fun toCertification(): Pair<Activity, Intent> {
        // Clearing certName makes agent2 uncertified, which sends login through the gate.
        agent2.certName = null
        tapLogin(toLogin(), "agent2", "pass5678!")
        val gate = open(next())
        tap(gate.findViewById(R.id.proceedButton))
        return gate to next()
    }

    @Test
    fun anUncertifiedAgentIsCertifiedBeforeTheAgreements() {
        val (gate, certIntent) = toCertification()
        val cert = open(certIntent)
        certify(cert, agent2.name)
        waitFor { cert.isFinishing }
        assertEquals(agent2.name, agent2.certName)
        // The gate is handed the certification's result code and data by hand, as the system would
        // return them.
        shadowOf(gate).receiveResult(certIntent, shadowOf(cert).resultCode, shadowOf(cert).resultIntent)
        val terms = open(next())
        assertTrue(show(terms).contains("위치기반서비스 이용약관"))
    }

    @Test
    fun anotherPersonIsRefused() {
        val cert = open(toCertification().second)
        // A name that isn't agent2's: the server refuses it and certName stays unset.
        certify(cert, "홍길동")
        waitFor { dialogShows(cert.getString(R.string.error_msg_name_certification_mismatch)) }
        assertNull(agent2.certName)
        tap(showingDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(cert.isFinishing)
    }

    @Test
    fun aPersonCertifiedOnAnotherAccountIsLoggedOut() {
        // agent5 already holds agent2's name and birth date, so certifying agent2 with that birth
        // date hits the duplicate case.
        server.state.agentState.byUsername("agent5")!!.apply { certName = agent2.name; dateOfBirth = Dates.parse("1991-02-03") }
        val cert = open(toCertification().second)
        certify(cert, agent2.name, "19910203")
        waitFor { dialogShows(cert.getString(R.string.cert_failure_duplicated_name_certification_msg)) }
        assertNull(agent2.certName)
        tap(showingDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE))
        // Confirming the duplicate dialog sends the agent back to login.
        assertEquals(LoginActivity::class.java.name, next().component!!.className)
    }

    @Test
    @Config(shadows = [ShadowPlayServices::class])
    fun aNewPayoutAccountNumberIsCertifiedFirst() {
        val main = loginPastChecks()
        // Dismisses the dialog that shows over the main screen after login.
        showingDialog()!!.dismiss()
        openMenu(main)
        main.findViewById<View>(R.id.mcashMyAccountInfoButton).performClick()
        val info = open(next())
        waitFor { show(info).contains("110-123-456789") }
        info.findViewById<View>(R.id.accountHolderEditBtn).performClick()
        val edit = open(next())
        waitFor { edit.findViewById<Spinner>(R.id.bankSpinner).adapter.count > 0 }
        edit.findViewById<EditText>(R.id.accountNumberEditText).setText("110-987-654321")
        tap(edit.findViewById(R.id.completeButton))
        // Changing the account number asks for the password first.
        showingDialog()!!.findViewById<EditText>(R.id.passwordInput)!!.setText("pass1234!")
        tap(showingDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE))
        val certIntent = next()
        val cert = open(certIntent)
        certify(cert, agent().name)
        waitFor { cert.isFinishing }
        shadowOf(edit).receiveResult(certIntent, shadowOf(cert).resultCode, shadowOf(cert).resultIntent)
        // The server saves the new number only after the certification result reaches the edit
        // screen.
        waitFor { agent().bankAccount["accountNumber"] == "110-987-654321" }
    }
}
