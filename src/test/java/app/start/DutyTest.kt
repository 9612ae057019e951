/*
 * Checks changes to duty status made from Main's drawer against the stub server's agent records.
 * Both tests log in past Main's overlay check, close the notice popup with its negative button,
 * open the drawer and tap a status button. They then wait on a dialog's text or on the stub
 * agent's status field. ShadowPlayServices makes Play services read as available for these
 * screens.
 */
package app.start

import android.content.DialogInterface
import android.view.View
import com.melvarel.agentapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/** Duty status from the drawer: a change the server refuses shows its message; going on duty changes it there and on screen. */
@Config(shadows = [ShadowPlayServices::class])
class DutyTest : AppTest() {
    @Test
    fun dutyStatusFromTheDrawer() {
        // The phone lets the app show order alerts over other apps, as Main asks before its status changes are seen.
        val main = loginPastChecks()
        val agent = agent()
        // The unread-notice popup greets the agent; they close it.
        showingDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        openMenu(main)
        // Rejecting orders while off duty: the stub refuses (AGENT_NOT_ON_DUTY), and the app shows its message for it.
        main.findViewById<View>(R.id.changeToRejectingOrderButton).performClick()
        val refused = main.getString(R.string.error_msg_agent_not_on_duty)
        waitFor { dialogShows(refused) }
        // The refusal leaves the stub's status unchanged.
        assertEquals("OFF_DUTY", agent.status)
        showingDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        main.findViewById<View>(R.id.changeToOnDutyButton).performClick()
        // The server's record changes first, and the selected button follows once the app renders
        // the new status.
        waitFor { agent.status == "ON_DUTY" }
        waitFor { main.findViewById<View>(R.id.changeToOnDutyButton).isSelected }
    }

    @Test
    fun goingOnDutyWithoutInsuranceDataAsksForIt() {
        // agent5 works on a general contract and has not yet submitted their employment insurance data.
        server.state.agentState.byUsername("agent5")!!.helmetPhotoUploadedAt = java.util.Date()
        val main = loginPastChecks("agent5", "pass7890!")
        showingDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        openMenu(main)
        main.findViewById<View>(R.id.changeToOnDutyButton).performClick()
        val ask = main.getString(R.string.employment_insurance_report_info_alert_title)
        waitFor { dialogShows(ask) }
        // The positive button goes through tap, whose first step clears the debounce, and it leads
        // to the submission screen.
        tap(showingDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE))
        val submit = open(next())
        show(submit)
        // The agent is still off duty, because going on duty led to the data screen instead of a
        // status change.
        assertEquals("OFF_DUTY", server.state.agentState.byUsername("agent5")!!.status)
    }
}
