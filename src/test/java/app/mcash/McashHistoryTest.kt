/*
 * Opens the mcash ledger and the adjustment schedule screens from the menu and checks their rows
 * against the stub's data. The tall screen qualifier keeps every row laid out, so rows lower in
 * the list are in the view tree the text checks read. The filter test narrows the ledger through
 * the filter dialog. The schedule test moves from the default tab to the completed one.
 */
package app.mcash

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.start.AppTest
import com.melvarel.agentapp.R
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The mcash ledger and the adjustment schedules, from the menu (a tall screen, so every row is laid out). */
@Config(qualifiers = "h1600dp")
class McashHistoryTest : AppTest() {
    @Test
    fun historyWithFilter() {
        val main = login(user, "pass1234!")
        openMenu(main)
        main.findViewById<View>(R.id.mcashHistoryButton).performClick()
        val history = open(next())
        waitFor { show(history).containsAll(listOf("52,000원", "배달 수수료", "리스료 3회차", "지점 충전")) }
        // The agent keeps only delivery fees in the filter.
        history.findViewById<View>(R.id.showFilterButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // All is unticked before delivery fee is ticked, so delivery fees are the only type
        // selected when the dialog is confirmed.
        dialog.findViewById<View>(R.id.allTypeCheckBox)!!.performClick()
        dialog.findViewById<View>(R.id.typeDeliveryFeeCheckBox)!!.performClick()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { show(history).let { "배달 수수료" in it && "지점 충전" !in it } }
        // Checked after the wait, when the filtered list has already been redrawn, so a missing
        // lease row means it was filtered out.
        assertFalse("리스료 3회차" in show(history))
    }

    @Test
    fun adjustmentSchedules() {
        val main = login(user, "pass1234!")
        openMenu(main)
        main.findViewById<View>(R.id.mcashAdjustmentButton).performClick()
        val screen = open(next())
        waitFor { show(screen).contains("[리스] 오토바이 리스") }
        // Moves the main looper's clock on by a second before the tab tap, so anything the screen
        // scheduled after loading has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.findViewById<View>(R.id.tabCompletedButton).performClick()
        // The completed tab must show the fine and drop the lease, which shows the list was
        // replaced rather than added to.
        waitFor { show(screen).let { "[과태료] 헬멧 미착용 과태료" in it && "[리스] 오토바이 리스" !in it } }
    }
}
