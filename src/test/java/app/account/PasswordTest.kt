/*
 * Exercises the password screens against the stub server. Each test fills the form fields and
 * submits, then checks both the screen that follows and the password the server now stores. type
 * sets several EditTexts by view id in one call.
 */
package app.account

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import app.start.AppTest
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.component.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The password jobs: the forced change of an expired password, and finding a forgotten one with the SMS code. */
class PasswordTest : AppTest() {
    /**
     * Takes pairs of view id and text, set in the order given.
     */
    private fun type(screen: android.app.Activity, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }

    @Test
    fun anExpiredPasswordMustBeChangedAfterLogin() {
        // agent3's password has expired at the server.
        tapLogin(toLogin(), "agent3", "pass9012!")
        val change = open(next())
        assertTrue(show(change).contains(change.getString(R.string.password_change_required_expire_title)))
        type(change, R.id.currentPasswordInput to "pass9012!", R.id.newPasswordInput to "fresh2026!",
            R.id.newPasswordConfirmInput to "fresh2026!")
        change.findViewById<View>(R.id.submitButton).performClick()
        // The change finishes asynchronously, so the test waits for its result dialog.
        waitFor { showingDialog() != null }
        showingDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick() // changed: log in again
        assertEquals(LoginActivity::class.java.name, next().component!!.className)
        val agent3 = server.state.agentState.byUsername("agent3")!!
        // Both the new password and the cleared renewal flag must be stored.
        assertEquals("fresh2026!" to "UNNECESSARY", agent3.password to agent3.passwordRenewalStatus)
    }

    @Test
    fun aForgottenPasswordIsResetWithTheSmsCode() {
        val login = toLogin()
        login.findViewById<View>(R.id.findPasswordButton).performClick()
        val find = open(next())
        // Asks for a code for user with that phone number.
        type(find, R.id.userNameInput to user, R.id.phoneNumberInput to "01012340101")
        find.findViewById<View>(R.id.submitButton).performClick()
        val reset = open(next())
        // The code is read from the server's record instead of from an SMS; first holds the code
        // itself.
        val code = server.state.auth.smsCodes.getValue(user).first // as the SMS on the agent's phone reads
        type(reset, R.id.authNumberInput to code, R.id.newPasswordInput to "again2026!", R.id.newPasswordConfirmInput to "again2026!")
        reset.findViewById<View>(R.id.submitButton).performClick()
        assertEquals(LoginActivity::class.java.name, next().component!!.className)
        assertEquals(reset.getString(R.string.reset_password_success), ShadowToast.getTextOfLatestToast())
        // The server now keeps the reset password.
        assertEquals("again2026!", agent().password)
    }

    @Test
    fun thePasswordIsChangedFromMyInfo() {
        // Logs in with whatever password the server holds, so the test doesn't depend on a fixed
        // one.
        val current = agent().password
        val main = login(user, current)
        openMenu(main)
        main.findViewById<View>(R.id.myInfoButton).performClick()
        val myInfo = open(next())
        myInfo.findViewById<View>(R.id.changePasswordButton).performClick()
        val change = open(next())
        type(change, R.id.currentPasswordInput to current, R.id.newPasswordInput to "other2026!",
            R.id.newPasswordConfirmInput to "other2025!")
        // A confirmation that differs from the new password: the screen says so.
        assertTrue(show(change).contains(change.getString(R.string.reset_password_password_confirm_not_matched)))
        // A matching confirmation lets the change go through.
        type(change, R.id.newPasswordConfirmInput to "other2026!")
        change.findViewById<View>(R.id.submitButton).performClick()
        // Waits on the server's copy, since the request runs in the background.
        waitFor { agent().password == "other2026!" }
        val done = change.getString(R.string.change_password_success_with_logout_msg)
        // Success ends in a dialog about being logged out.
        waitFor { dialogShows(done) }
    }
}
