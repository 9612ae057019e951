/*
 * Walks the withdraw flow from the account screen: no amount, then too large an amount, then a
 * wrong and a right password. The result is checked on screen, on the stub's agent and in the
 * ledger. enterPassword and passwordDialog pick out the password dialog among the shown dialogs by
 * its input field, so other open dialogs don't get in the way.
 */
package app.mcash

import android.os.Looper
import android.view.View
import android.widget.EditText
import app.start.AppTest
import com.melvarel.agentapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Withdrawing mcash to the bank from the account screen: more than the balance is refused, a withdrawal lowers it. */
class McashWithdrawTest : AppTest() {
    @Test
    fun withdraw() {
        val main = login(user, "pass1234!")
        openMenu(main)
        main.findViewById<View>(R.id.mcashMyAccountInfoButton).performClick()
        val info = open(next())
        waitFor { show(info).contains("52,000원") }
        info.findViewById<View>(R.id.transactionButton).performClick()
        val tx = open(next())
        // 500원 is the withdrawal fee shown next to the balance; both must load before the amount
        // checks start.
        waitFor { show(tx).containsAll(listOf("52,000원", "500원")) }
        val amount = tx.findViewById<EditText>(R.id.amountInput)
        // No amount: the app asks for one.
        tx.findViewById<View>(R.id.requestButton).performClick()
        assertEquals(tx.getString(R.string.mcash_transaction_input_amount_hint), ShadowToast.getTextOfLatestToast())
        // The whole balance plus the 500 won fee is more than the agent holds: the app's own message.
        amount.setText("52000")
        tap(tx.findViewById(R.id.requestButton))
        // The message is formatted with 51,500, the 52,000 balance less the 500 fee, which is the
        // most the agent can withdraw.
        assertEquals(tx.getString(R.string.mcash_transaction_not_enough_withdrawable_deposit, 51_500.0), ShadowToast.getTextOfLatestToast())
        amount.setText("10000")
        tap(tx.findViewById(R.id.requestButton))
        // A wrong password: the stub refuses, and the app asks again, saying the password was wrong.
        enterPassword("pass0000!")
        waitFor { passwordDialog()?.findViewById<View>(R.id.wrongPasswordText)?.visibility == View.VISIBLE }
        // The refused password left the balance untouched, so nothing was withdrawn.
        assertEquals(52_000L, agent().mcashAmount)
        enterPassword("pass1234!")
        // The balance may be polled before the answer to the request arrives: the toast is awaited too.
        waitFor { show(tx).contains("41,500원") && ShadowToast.getTextOfLatestToast() == tx.getString(R.string.mcash_transaction_withdraw_completed) }
        // 52,000 less the 10,000 withdrawn and the 500 fee gives 41,500.
        assertEquals(41_500L, agent().mcashAmount)
        // The withdrawal and its fee are in the agent's ledger, which the history lists.
        val ledger = server.state.mcash.entriesOf(agent().id).takeLast(2).map { it.description to it.amount }
        assertEquals(listOf("출금" to 10_000L, "출금 수수료" to 500L), ledger)
    }

    private fun enterPassword(text: String) {
        waitFor { passwordDialog() != null }
        shadowOf(Looper.getMainLooper()).idle() // the dialog wires its button once shown
        passwordDialog()!!.findViewById<EditText>(R.id.passwordInput).setText(text)
        passwordDialog()!!.findViewById<View>(R.id.confirmButton).performClick()
    }

    /**
     * lastOrNull takes the newest showing dialog that has a password field, so a dialog shown
     * again after a wrong password wins over an older one.
     */
    private fun passwordDialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.passwordInput) != null }
}
