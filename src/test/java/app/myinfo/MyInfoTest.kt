/*
 * Tests My info and its edit screens, checking both what the screens show and what the server
 * stored. openMyInfo builds My info through a controller kept in myInfo, so that backToMyInfo can
 * later replay its lifecycle and make it reload. shownAgent reads the agent the My info fragment
 * holds, so an edit screen can be opened straight from its route with the same data the real
 * navigation passes. The tests assert on the object agent() returns after each edit, and that
 * object reflects what the edit wrote.
 */
package app.myinfo

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.start.AppTest
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.component.myinfo.MyInfoFragment
import net.fenvinex.android.network.lastmile.common.model.AgentDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * My info from the menu: the agent's data from the server, and the edits of its basic, operation and contact info (with
 * the address search on the postcode page, then the phone's geocoder).
 */
@Config(shadows = [ShadowGeocoding::class])
class MyInfoTest : AppTest() {
    /**
     * Assigned by openMyInfo, so openMyInfo must run before backToMyInfo uses this.
     */
    private lateinit var myInfo: ActivityController<Activity>

    /** Logs in and opens My info from the menu. */
    private fun openMyInfo(): Activity {
        val main = login(user, "pass1234!")
        openMenu(main)
        main.findViewById<View>(R.id.myInfoButton).performClick()
        val intent = next()
        @Suppress("UNCHECKED_CAST")
        myInfo = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        return myInfo.get()
    }

    /** The agent as My info holds it, which the edit screens start from. */
    private fun shownAgent(activity: Activity): AgentDto {
        val fragment = (activity as FragmentActivity).supportFragmentManager.fragments.first { it is MyInfoFragment } as MyInfoFragment
        var agent: AgentDto? = null
        // Subscribes to the fragment's states and keeps the agent from the first one that carries
        // it. The subscription is disposed once the agent is read, so it does not outlive the
        // helper.
        val states = fragment.agentManager.states().subscribe { agent = it.data?.agent }
        waitFor { agent != null }
        states.dispose()
        return agent!!
    }

    /** Finishes the edit screen with its result and comes back to My info, which reloads. */
    private fun backToMyInfo(edit: Activity) {
        waitFor { edit.isFinishing }
        myInfo.pause().stop().restart().start().resume()
    }

    @Test
    fun myInfoShowsTheAgentAndTheLicence() {
        val screen = openMyInfo()
        val agent = agent()
        waitFor { agent.name in show(screen) }
        val shown = texts(screen.window.decorView)
        // 강남지점 and the licence with its approval state check data beyond the agent's own fields.
        listOf(agent.agentNumber!!, agent.username, agent.email!!, agent.phone1!!, "강남지점", "11-20-123456-01 (승인 완료)").forEach {
            assertTrue("$it in $shown", it in shown)
        }
        // The licence's certification, as the server keeps it (masked).
        screen.findViewById<View>(R.id.licenseInfoEditBtn).performClick()
        val licence = open(next())
        // Waiting for the masked number makes sure the certification has loaded before the licence
        // class is checked.
        waitFor { "900315-1******" in show(licence) }
        assertTrue("2종 소형" in texts(licence.window.decorView))
    }

    @Test
    fun contactEditWithAddressSearchIsStoredAndShown() {
        val screen = openMyInfo()
        val agent = agent()
        waitFor { agent.name in texts(screen.window.decorView) }
        screen.findViewById<View>(R.id.phoneNumberEditBtn).performClick()
        val edit = open(next())
        show(edit)
        // A wrong number gets the app's message, and the form can't be sent.
        edit.findViewById<EditText>(R.id.phoneNumberEditText).setText("02-12")
        // (The screen's state is reduced off the main thread: the message shows once it is.)
        waitFor { edit.findViewById<View>(R.id.wrongPhoneNumberFormatText).isShown }
        // While the format error shows, the complete button stays disabled.
        assertFalse(edit.findViewById<View>(R.id.completeButton).isEnabled)
        edit.findViewById<EditText>(R.id.phoneNumberEditText).setText("010-9876-5432")
        // The agent has no address yet: they search one on the postcode page and choose it.
        edit.findViewById<View>(R.id.addressSearchButton).performClick()
        val searchIntent = next()
        val search = open(searchIntent)
        chooseAddress(search, "테헤란로")
        waitFor { search.isFinishing }
        // The search's result is delivered to the edit screen by hand, the same way returnResult
        // does in the insurance tests.
        shadowOf(edit).receiveResult(searchIntent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        waitFor { "테헤란로" in texts(edit.window.decorView).joinToString() }
        edit.findViewById<EditText>(R.id.addressDetailEditText).setText("5층")
        edit.findViewById<View>(R.id.completeButton).performClick()
        waitFor { agent.address?.get("roadName") == "테헤란로" }
        // The phone is stored without hyphens, so 010-9876-5432 becomes 01098765432.
        assertEquals("01098765432", agent.phone1)
        assertEquals("5층", agent.address!!["detailAddress"])
        // 37.5006 is the latitude in ShadowGeocoding's table, so the edit geocoded the chosen
        // place through the shadowed Geocoder.
        assertEquals(37.5006, (agent.address!!["latLng"] as Map<*, *>)["latitude"])
        backToMyInfo(edit)
        waitFor { texts(screen.window.decorView).any { "테헤란로" in it } }
        show(screen)
    }

    @Test
    fun basicInfoEditIsStored() {
        val screen = openMyInfo()
        val agent = agent()
        waitFor { agent.name in texts(screen.window.decorView) }
        // Opening the edit screen from its route with the agent My info holds skips the button
        // path but gives the screen the same starting data.
        val edit = open(ActivityNavigator.createIntent(screen, Route.MyInfoBasicEditRoute(shownAgent(screen))))
        show(edit)
        edit.findViewById<EditText>(R.id.registrationNumberFrontEditText).setText("900315")
        edit.findViewById<EditText>(R.id.registrationNumberEndEditText).setText("1234567")
        edit.findViewById<View>(R.id.registrationNumberSwitchForeigner).performClick()
        edit.findViewById<View>(R.id.completeButton).performClick()
        // The two fields are joined with no separator, so 900315 and 1234567 become 9003151234567.
        waitFor { agent.identificationNumber == "9003151234567" }
        assertEquals(true, agent.foreigner)
        waitFor { ShadowToast.getTextOfLatestToast() == edit.getString(R.string.myinfo_edit_success) }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
    }

    @Test
    fun basicInfoEditShowsAShortRegistrationNumber() {
        // The server holds the front of the agent's registration number and its gender digit only.
        agent().identificationNumber = "9003151"
        val screen = openMyInfo()
        waitFor { agent().name in texts(screen.window.decorView) }
        val edit = open(ActivityNavigator.createIntent(screen, Route.MyInfoBasicEditRoute(shownAgent(screen))))
        val front = edit.findViewById<EditText>(R.id.registrationNumberFrontEditText)
        waitFor { front.text.toString() == "900315" }
        // The seven characters split into the six-digit front and the one remaining digit.
        assertEquals("1", edit.findViewById<EditText>(R.id.registrationNumberEndEditText).text.toString())
    }

    @Test
    fun operationInfoEditIsStored() {
        val screen = openMyInfo()
        val agent = agent()
        waitFor { agent.name in texts(screen.window.decorView) }
        val edit = open(ActivityNavigator.createIntent(screen, Route.MyInfoOperationEditRoute(shownAgent(screen))))
        show(edit)
        edit.findViewById<EditText>(R.id.licenseInfoEditText).setText("11-20-123456-01")
        edit.findViewById<View>(R.id.completeButton).performClick()
        // Waiting on the server's value rather than the screen shows the licence number was
        // actually sent.
        waitFor { agent.operationDriverLicense == "11-20-123456-01" }
        waitFor { ShadowToast.getTextOfLatestToast() == edit.getString(R.string.myinfo_edit_success) }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
    }
}
