/*
 * Drives the mcash account screens through the UI and checks them against the stub's agent. Each
 * test logs in, opens the menu and opens the account info screen. The first test edits the payout
 * account holder and confirms the edit in the password dialog, then checks that only the holder
 * changed on the server. The second test sets the agent's withdraw status before logging in, so
 * the screen loads already refusing transactions.
 */
package app.mcash

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import app.start.AppTest
import com.melvarel.agentapp.R
import net.fenvinex.android.network.lastmile.common.model.BankDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The mcash account from the menu: the balance and payout account the stub holds, and editing the account holder. */
class McashAccountTest : AppTest() {
    @Test
    fun accountOverviewAndHolderEdit() {
        val main = login(user, "pass1234!")
        openMenu(main)
        main.findViewById<View>(R.id.mcashMyAccountInfoButton).performClick()
        val info = open(next())
        // containsAll passes only once the balance, bank, account number and holder all show, so
        // the wait covers the whole account being loaded.
        waitFor { show(info).containsAll(listOf("52,000원", "신한은행", "110-123-456789", "김배달")) }
        info.findViewById<View>(R.id.accountHolderEditBtn).performClick()
        val edit = open(next())
        val banks = edit.findViewById<Spinner>(R.id.bankSpinner)
        // The bank list fills in later; waiting for all six entries keeps selectedItem from being
        // read off an empty adapter.
        waitFor { banks.adapter.count == 6 }
        assertEquals("신한은행", (banks.selectedItem as BankDto).name)
        edit.findViewById<EditText>(R.id.accountHolderEditText).setText("김배달(엠캐시)")
        edit.findViewById<View>(R.id.completeButton).performClick()
        // Idling lets the complete click post its password dialog, so getLatestDialog returns that
        // dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.passwordInput)!!.setText("pass1234!")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { agent().bankAccount["accountHolder"] == "김배달(엠캐시)" }
        waitFor { edit.isFinishing }
        assertEquals(edit.getString(R.string.mcash_my_account_info_edit_success), ShadowToast.getTextOfLatestToast())
        // The form changed only the holder, so the account number must come through the update
        // unchanged.
        assertEquals("110-123-456789", agent().bankAccount["accountNumber"])
    }

    @Test
    fun withdrawNotAllowed() {
        // Set before login, so the account screen gets this status on its first load.
        agent().mcashWithdrawAllowStatus = "NOT_ALLOW"
        val main = login(user, "pass1234!")
        openMenu(main)
        main.findViewById<View>(R.id.mcashMyAccountInfoButton).performClick()
        val info = open(next())
        waitFor { show(info).contains(info.getString(R.string.mcash_my_account_info_impossible)) }
        // The transaction screen stays closed; the app says why.
        info.findViewById<View>(R.id.transactionButton).performClick()
        val title = info.getString(R.string.mcash_transaction_not_allowed_title)
        waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && title in texts(it.window!!.decorView) } }
        // A null nextStartedActivity shows that the tap started no activity at all.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
