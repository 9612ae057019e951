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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Employment insurance from My info, for an agent it applies to who has submitted it: the submitted data, then an update
 * to a foreign nationality (picked from the server's list) with a status of residence and a new detail address.
 */
class InsuranceTest : AppTest() {
    /** Taps the view that shows [text] (a list row or a dialog item). */
    private fun tap(view: View, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text && v.isShown -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var target: View = find(view) ?: throw AssertionError("no '$text' in ${texts(view)}")
        while (!target.isClickable && target.parent !is android.widget.ListView) target = target.parent as View
        val list = target.parent as? android.widget.ListView
        if (list != null) list.performItemClick(target, list.getPositionForView(target), 0) else target.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Starts [intent] from [from] for its result, and hands the result back when the started screen finishes. */
    private fun returnResult(from: Activity, intent: Intent, started: Activity) {
        waitFor { started.isFinishing }
        shadowOf(from).receiveResult(intent, shadowOf(started).resultCode, shadowOf(started).resultIntent)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun submittedInsuranceIsShownAndUpdated() {
        val main = login("agent4", "pass3456!")
        val agent = server.state.agentState.byUsername("agent4")!!
        openMenu(main)
        main.findViewById<View>(R.id.myInfoButton).performClick()
        val myInfo = open(next())
        val submitted = myInfo.getString(R.string.employment_insurance_info_submitted)
        waitFor { submitted in texts(myInfo.window.decorView) }
        myInfo.findViewById<View>(R.id.insuranceInfoEditBtn).performClick()
        val info = open(next())
        waitFor { "880101-*******" in texts(info.window.decorView) }
        assertTrue("(06236) 서울특별시 강남구 테헤란로 152 3층" in show(info))

        info.findViewById<View>(R.id.addressEditBtn).performClick()
        val formIntent = next()
        val form = open(formIntent)
        waitFor { form.findViewById<EditText>(R.id.addressDetailEditText).text.toString() == "3층" }
        form.findViewById<View>(R.id.foreignerTextView).performClick()
        form.findViewById<View>(R.id.nationSelectionText).performClick()
        val pickerIntent = next()
        val picker = open(pickerIntent)
        waitFor { "베트남" in texts(picker.window.decorView) }
        show(picker)
        tap(picker.window.decorView, "네팔")
        returnResult(form, pickerIntent, picker)
        form.findViewById<View>(R.id.statusOfResidenceText).performClick()
        val visa = ShadowDialog.getLatestDialog() as AlertDialog
        tap(visa.window!!.decorView, "결혼이민(F-6)")
        visa.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        form.findViewById<EditText>(R.id.addressDetailEditText).setText("7층")
        show(form)
        form.findViewById<View>(R.id.completeButton).performClick()
        val stored = server.state.myInfo.insurance.getValue(agent.id)
        waitFor { stored["detailAddress"] == "7층" }
        assertEquals("네팔", stored["nationality"])
        assertEquals("F6", stored["statusOfResidence"])

        returnResult(info, formIntent, form)
        waitFor { "결혼이민(F-6)" in texts(info.window.decorView) }
        assertTrue("(06236) 서울특별시 강남구 테헤란로 152 7층" in show(info))
    }
}
