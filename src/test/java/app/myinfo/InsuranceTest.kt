/*
 * Tests employment insurance from My info through real screen transitions, with the phone's
 * geocoder replaced by ShadowGeocoding. The label tap finds and clicks a row by its text.
 * returnResult hands a finished activity's result back to the activity that started it, which the
 * test environment does not do on its own. The first test reads a submitted record and updates it,
 * checks the server's stored map, and then reopens the record. The second test fills in an empty
 * form, fails the name check twice and then passes it. After that it restarts My info so the
 * screen reloads and shows the insurance as submitted.
 */
package app.myinfo

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.start.AppTest
import com.melvarel.agentapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Employment insurance from My info, for agents it applies to: one who has submitted it sees the data, then updates it
 * to a foreign nationality (picked from the server's list) with a status of residence and a new detail address; one
 * who has not submits it, after the server's name check.
 */
@Config(shadows = [ShadowGeocoding::class])
class InsuranceTest : AppTest() {
    /** Taps the row that shows [text]. */
    private fun tap(view: View, text: String) {
        // A depth-first search for a shown TextView whose text equals the label exactly. It
        // returns the first match in child order, or null.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text && v.isShown -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var target: View = find(view) ?: throw AssertionError("no '$text' in ${texts(view)}")
        // The label itself is often not clickable, so the loop climbs through its parents to the
        // row that handles the click.
        while (!target.isClickable) target = target.parent as View
        target.performClick()
        // Idling runs whatever the click posted, so the caller sees its effects.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** When [started] (opened from [from] with [intent] for its result) finishes, hands its result back to [from]. */
    private fun returnResult(from: Activity, intent: Intent, started: Activity) {
        waitFor { started.isFinishing }
        // The finished activity's result code and intent are replayed into from together with the
        // original request intent, as the system would deliver them.
        shadowOf(from).receiveResult(intent, shadowOf(started).resultCode, shadowOf(started).resultIntent)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun submittedInsuranceIsShownAndUpdated() {
        val main = login("agent4", "pass3456!")
        // The agent record is read from server state for its id, which keys the stored insurance
        // map.
        val agent = server.state.agentState.byUsername("agent4")!!
        openMenu(main)
        main.findViewById<View>(R.id.myInfoButton).performClick()
        val myInfo = open(next())
        val submitted = myInfo.getString(R.string.employment_insurance_info_submitted)
        waitFor { submitted in texts(myInfo.window.decorView) }
        myInfo.findViewById<View>(R.id.insuranceInfoEditBtn).performClick()
        val info = open(next())
        // The masked registration number shows only once the submitted record has loaded.
        waitFor { "880101-*******" in texts(info.window.decorView) }
        assertTrue("(06236) 서울특별시 강남구 테헤란로 152 3층" in show(info))

        info.findViewById<View>(R.id.addressEditBtn).performClick()
        val formIntent = next()
        val form = open(formIntent)
        // The form starts from the stored detail address, so seeing 3층 means the record is in the
        // form before any field is changed.
        waitFor { form.findViewById<EditText>(R.id.addressDetailEditText).text.toString() == "3층" }
        form.findViewById<View>(R.id.foreignerTextView).performClick()
        form.findViewById<View>(R.id.nationSelectionText).performClick()
        val pickerIntent = next()
        val picker = open(pickerIntent)
        // 베트남 showing means the server's nation list has loaded; 네팔 is then picked from that same
        // list.
        waitFor { "베트남" in texts(picker.window.decorView) }
        show(picker)
        tap(picker.window.decorView, "네팔")
        returnResult(form, pickerIntent, picker)
        form.findViewById<View>(R.id.statusOfResidenceText).performClick()
        val visa = ShadowDialog.getLatestDialog() as AlertDialog
        // Searches the dialog's views depth first for its ListView, because the status of
        // residence choices sit inside the AlertDialog's layout.
        fun listIn(v: View): android.widget.ListView? = v as? android.widget.ListView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listIn(g.getChildAt(it)) } }
        val visas = listIn(visa.window!!.decorView)!!
        // Finds the entry by its shown text rather than a fixed index, so the list's order doesn't
        // matter.
        val f6 = (0 until visas.adapter.count).first { visas.adapter.getItem(it).toString() == "결혼이민(F-6)" }
        // performItemClick with the entry's own view and position selects it as a user's tap
        // would, before the positive button confirms the choice.
        visas.performItemClick(visas.adapter.getView(f6, null, visas), f6, f6.toLong())
        visa.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        form.findViewById<EditText>(R.id.addressDetailEditText).setText("7층")
        show(form)
        form.findViewById<View>(R.id.completeButton).performClick()
        val stored = server.state.myInfo.insurance.getValue(agent.id)
        waitFor { stored["detailAddress"] == "7층" }
        assertEquals("네팔", stored["nationality"])
        // The choice shown as 결혼이민(F-6) is stored as the code F6.
        assertEquals("F6", stored["statusOfResidence"])

        // Shown again from My info, the data is the updated one.
        waitFor { form.isFinishing }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // one tap per half second
        myInfo.findViewById<View>(R.id.insuranceInfoEditBtn).performClick()
        val again = open(next())
        waitFor { "결혼이민(F-6)" in texts(again.window.decorView) }
        val shown = show(again)
        assertTrue("(06236) 서울특별시 강남구 테헤란로 152 7층" in shown)
        assertTrue("외국인(네팔)" in shown)
    }

    @Test
    fun insuranceIsSubmittedAfterTheNameCheck() {
        val main = login("agent5", "pass7890!")
        val agent = server.state.agentState.byUsername("agent5")!!
        openMenu(main)
        main.findViewById<View>(R.id.myInfoButton).performClick()
        val myInfoIntent = next()
        @Suppress("UNCHECKED_CAST")
        val myInfoScreen = Robolectric.buildActivity(Class.forName(myInfoIntent.component!!.className) as Class<Activity>, myInfoIntent).setup()
        val myInfo = myInfoScreen.get()
        val empty = myInfo.getString(R.string.employment_insurance_info_empty)
        waitFor { empty in texts(myInfo.window.decorView) }
        myInfo.findViewById<View>(R.id.insuranceInfoEditBtn).performClick()
        val formIntent = next()
        val form = open(formIntent)
        show(form)
        form.findViewById<EditText>(R.id.nameText).setText("정신구")
        form.findViewById<EditText>(R.id.phoneNumberText).setText("01056780105")
        form.findViewById<EditText>(R.id.dateOfBirthEditText).setText("920505")
        // With the birth date this gives the full number 920505-1234567 that the server checks.
        form.findViewById<EditText>(R.id.socialSecurityNumberMaskingEditText).setText("1234567")
        form.findViewById<View>(R.id.addressSearchButton).performClick()
        val searchIntent = next()
        val search = open(searchIntent)
        chooseAddress(search, "마포대로")
        returnResult(form, searchIntent, search)
        waitFor { "서울특별시 마포구 마포대로 33" in texts(form.window.decorView) }
        form.findViewById<EditText>(R.id.addressDetailEditText).setText("2층")
        // A name, then a birth date, that is not the agent's fails the name check: the app says so and the form stays.
        fun refused() {
            val toasts = ShadowToast.shownToastCount()
            tap(form.findViewById(R.id.completeButton))
            waitFor { ShadowToast.shownToastCount() > toasts }
            assertEquals(form.getString(R.string.agent_personal_id_info_form_invalid_toast), ShadowToast.getTextOfLatestToast())
        }
        refused()
        form.findViewById<EditText>(R.id.nameText).setText("정신규")
        form.findViewById<EditText>(R.id.dateOfBirthEditText).setText("920506")
        refused()
        // Neither refused attempt stored anything for the agent.
        assertTrue(agent.id !in server.state.myInfo.insurance)
        form.findViewById<EditText>(R.id.dateOfBirthEditText).setText("920505")
        tap(form.findViewById(R.id.completeButton))
        waitFor { agent.id in server.state.myInfo.insurance }
        val stored = server.state.myInfo.insurance.getValue(agent.id)
        // The server reads the encrypted personal data: it keeps the phone and number sent.
        assertEquals(listOf("정신규", "010-5678-0105", "920505-1234567"), listOf(stored["name"], stored["phone"], stored["identificationNumber"]))
        assertEquals("서울특별시 마포구 마포대로 33", stored["roadAddress"])
        // 04166 came with the address chosen on the postcode page; it was never typed into the
        // form.
        assertEquals("04166", stored["zipCode"])
        // No nationality was chosen on this form, and 한국 is what gets stored.
        assertEquals("한국", stored["nationality"])

        // Back on My info, which reloads the agent when it shows again.
        waitFor { form.isFinishing }
        // Pausing through resuming replays leaving My info and coming back to it, which is what
        // makes the screen reload the agent.
        myInfoScreen.pause().stop().restart().start().resume()
        val submitted = myInfo.getString(R.string.employment_insurance_info_submitted)
        waitFor { submitted in texts(myInfo.window.decorView) }
    }
}
