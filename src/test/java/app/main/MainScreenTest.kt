/*
 * Exercises the order board's side jobs against the stub server, with Play services shadowed. Most
 * tests log in past the start checks and dismiss the dialog left open with its negative button.
 * They then drive the board or its drawer. Results are read from server state, the latest toast,
 * or the intent that `next()` returns. The update test restores the minimum version in a finally
 * block, so a failed assertion cannot leave the server demanding an update.
 */
package app.main

import androidx.fragment.app.FragmentActivity
import app.cyvolia.guide.CyvoLiaImageGuideFragment
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.start.AppTest
import app.start.ShadowPlayServices
import com.melvarel.agentapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.melvarel.agentapp.v3.component.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

/** The order board's own jobs: the unread-notice popup, the auto-assignment switch, the update prompt, the call centre. */
@Config(shadows = [ShadowPlayServices::class])
class MainScreenTest : AppTest() {
    @Test
    fun unreadNoticesAreMarkedReadAsTheyArePaged() {
        // The popup pages through the unread notices of the last seven days.
        val weekAgo = System.currentTimeMillis() - 7 * 24 * 3600_000L
        // Every notice is made unread first so the counts below start at zero; only the notices
        // newer than a week are tracked.
        val notices = server.state.content.announcements.values.onEach { it.readBy.clear() }.filter { it.timestamp.time > weekAgo }
        val main = loginPastChecks()
        val popup = showingDialog()!!
        assertTrue(texts(popup.window!!.decorView).contains(main.getString(R.string.main_unread_notice_title)))
        // Showing the first page already marks one notice read, before any button is pressed.
        waitFor { notices.count { agent().id in it.readBy } == 1 }
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick() // the next notice
        waitFor { notices.all { agent().id in it.readBy } }
        // Once the last notice is marked, the positive button is disabled, so the popup cannot
        // page past the end.
        assertFalse(popup.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
    }

    @Test
    fun autoAssignmentSwitchChangesTheAgentsAssigning() {
        // The agent's branch assigns orders; they are on duty with automatic assignment.
        agent().apply { status = "ON_DUTY"; assigningType = "AUTO" }
        server.state.agentState.partnerOf(agent()).useOrderAssigning = true
        val main = loginPastChecks()
        // Closes the dialog that login leaves over the board, so that later taps reach the board.
        showingDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val switch = main.findViewById<SwitchCompat>(R.id.autoAssigningSwitchButton)
        waitFor { switch.isChecked }
        // The tap goes to the frame, not to the switch. The toast and the server's MANUAL value
        // together show that the change reached the server.
        main.findViewById<View>(R.id.autoAssigningFrame).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.order_list_auto_assigning_switch_off) }
        assertEquals("MANUAL", agent().assigningType)
    }

    @Test
    fun aRequiredUpdateSendsTheAgentToTheStore() {
        // Granted before login, because this test builds MainActivity itself instead of going
        // through loginPastChecks.
        ShadowSettings.setCanDrawOverlays(true)
        tapLogin(toLogin(), user, "pass1234!")
        val controller = Robolectric.buildActivity(MainActivity::class.java, next()).setup()
        waitFor { showingDialog() != null }
        showingDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val minVersion = server.state.content.agentAppMinVersion
        // A minimum above the app's own version, so the check must demand the forced update.
        server.state.content.agentAppMinVersion = "100000"
        try {
            // Main checks the version when the system recreates it (e.g. after it was put away).
            val main = controller.recreate().get()
            val message = main.getString(R.string.app_update_force_msg)
            waitFor { dialogShows(message) }
            showingDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val store = next()
            assertEquals(Intent.ACTION_VIEW, store.action)
            // The store link must end with this app's package id, so it points at the app's own
            // listing.
            assertTrue(store.dataString!!.endsWith("details?id=" + main.packageName))
            // Confirming the forced update also finishes the main screen.
            waitFor { main.isFinishing }
        } finally {
            server.state.content.agentAppMinVersion = minVersion
        }
    }

    @Test
    fun callCentreOpensTheDialer() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true) // a phone that can call
        val main = loginPastChecks()
        showingDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        openMenu(main)
        main.findViewById<View>(R.id.inquiryCallButton).performClick()
        val dial = next()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:" + main.getString(R.string.mcc_phone_number), dial.dataString)
    }

    @Test
    fun incomeSignUpOpensTheCardCompanysPageForTheAgent() {
        val main = loginPastChecks()
        showingDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        openMenu(main)
        main.findViewById<View>(R.id.syveRioButton).performClick()
        val income = open(next())
        income.findViewById<View>(R.id.signUpButton).performClick()
        waitFor { showingDialog() != null }
        tap(showingDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE))
        val page = next()
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The card company's page receives the login name as company_user_id.
        assertTrue(page.dataString!!.endsWith("company_user_id=$user"))
    }

    @Test
    fun withoutAHelmetPhotoMainSuggestsTakingIt() {
        // With no upload time, the agent counts as never having sent a helmet photo.
        agent().helmetPhotoUploadedAt = null
        val main = loginPastChecks()
        showingDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val suggestion = main.getString(R.string.main_safety_helmet_upload_suggestion_message)
        waitFor { dialogShows(suggestion) }
        showingDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val guide = open(next()) as FragmentActivity
        // The guide screen is recognised by the fragment it hosts, not by its activity class.
        assertTrue(guide.supportFragmentManager.fragments.any { it is CyvoLiaImageGuideFragment })
    }

    @Test
    fun drawerShortcutsOpenTheMallTheChatAndTheWithdrawal() {
        val main = loginPastChecks()
        showingDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        openMenu(main)
        tap(main.findViewById(R.id.vroongMallButton))
        // The mall is an external link, so only the started intent's URL is checked.
        assertEquals("https://m.shop.example/", next().dataString)
        // The chat is the messenger's consulting page, in the app's web screen.
        tap(main.findViewById(R.id.inquiryChatButton))
        val chat = open(next())
        assertTrue(show(chat).contains(chat.getString(R.string.kakao_biz_chat_title)))
        // Withdrawing asks the server first whether this agent may withdraw (agent1 may).
        tap(main.findViewById(R.id.mcashTransactionButton))
        val withdraw = open(next())
        // The amount appears only after the server answers, so the screen is polled until both the
        // title and the amount show.
        waitFor { show(withdraw).containsAll(listOf(withdraw.getString(R.string.mcash_transaction_title), "52,000원")) }
    }
}
