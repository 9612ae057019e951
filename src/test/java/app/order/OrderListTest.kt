/*
 * Checks the order board's lists end to end: the new-order list after going on duty, its sort when
 * the agent is outside the partner's area, the pickup-time adjustment on an assigned order, and a
 * settings option that hides a row's note. Each test starts from onDuty, which returns the main
 * activity. It then finds rows through the shared helpers, which lay the list out and retry until
 * a row with the wanted text appears. Checks on the stub server's state read the same objects the
 * app's requests change.
 */
package app.order

import android.content.DialogInterface
import android.location.Location
import android.view.View
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import app.info.ShadowLocationServices
import app.start.ShadowPlayServices
import com.melvarel.agentapp.R
import java.util.Date
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The order lists: new orders once on duty (and out of the partner's area), adjusting an assigned order's pickup time,
 * the list's display options.
 */
class OrderListTest : OrderTest() {
    @Test
    fun newOrdersAfterGoingOnDuty() {
        val main = onDuty()
        // The partner's submitted orders show, with where from and to and the fee.
        val row = texts(row(main, "PendingOrderListFragment", "행복치킨 역삼점"))
        // containsAll checks only that these texts are in the row, in any order and among any
        // others.
        assertTrue(row.containsAll(listOf("역삼동 736-7", "101동 1203호", "4,000원", "선불")))
        // Called for its wait: row fails the test if no row with this text ever shows.
        row(main, "PendingOrderListFragment", "바다김밥 선릉점")
    }

    @Test
    @Config(shadows = [ShadowPlayServices::class, ShadowLocationServices::class])
    fun outOfThePartnersAreaNewOrdersKeepTheServersOrder() {
        // The agent sorts new orders by store name, and is in Busan, far from the partner's area.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pending_order_sort_type", "DEPARTURE_NAME_FIRST").apply()
        ShadowLocationServices.location = Location("fused").apply {
            // The fix is stamped with the current time and a 10 m accuracy, so it counts as a
            // fresh location rather than a stale one.
            latitude = 35.1796; longitude = 129.0756; accuracy = 10f; time = System.currentTimeMillis()
        }
        val main = onDuty()
        // For each laid-out row, keeps whichever of the two store names it shows and drops rows
        // that show neither, giving the stores in screen order.
        fun stores() = rows(main, "PendingOrderListFragment").map { texts(it) }
            .mapNotNull { row -> listOf("행복치킨 역삼점", "바다김밥 선릉점").firstOrNull { it in row } }
        // First the agent's name sort is in effect, which puts the second store first.
        waitFor { stores() == listOf("바다김밥 선릉점", "행복치킨 역삼점") }
        // On duty the app's background service tracks the phone; with its location the server finds the agent out of
        // the area, and the list sets the agent's sort aside.
        startedService()
        // Back to the order the server sends, with the first store on top.
        waitFor { stores() == listOf("행복치킨 역삼점", "바다김밥 선릉점") }
    }

    @Test
    fun adjustThePickupTime() {
        val main = onDuty()
        // A long press on an assigned order opens the pickup adjustment; the agent sets it 10 minutes from now.
        tab(main, 1)
        row(main, "InprogressOrderListFragment", "골목떡볶이 논현점").performLongClick()
        waitFor { dialogView(main, "PickUpAdjustmentDialog") != null }
        val dialog = dialogView(main, "PickUpAdjustmentDialog")!!
        // Taken before the +10 tap, so the requested time must fall about 10 minutes after it.
        val before = Date()
        dialog.findViewById<View>(R.id.configAdd10Button).performClick()
        // The dialog's minute label is the check that the +10 tap took effect before submitting.
        waitFor { main.getString(R.string.pickup_adjustment_minute, "10") in texts(dialog) }
        dialog.findViewById<View>(R.id.submitButton).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.pickup_adjustment_applied) }
        // The adjustment is read from the stub server's order 5101, the one behind this row;
        // getValue throws if the order is absent.
        val at = server.state.orders.getValue(5101).lastPickUpAdjustment!!.requestedPickupAt
        // A one-minute margin each way: 10 minutes is 600,000 ms, so anything from 540,000 to
        // 660,000 ms passes.
        assertTrue(at.time - before.time in 9 * 60_000L..11 * 60_000L)
        // The order's row counts down to the new pickup time (it was 25 minutes away).
        waitFor { "10분" in texts(row(main, "InprogressOrderListFragment", "골목떡볶이 논현점")) }
    }

    @Test
    fun listDisplayOptions() {
        val main = onDuty()
        val note = "문 앞에 두고 벨 눌러주세요"
        // By default the new-order row shows the customer's note.
        assertTrue(note in texts(row(main, "PendingOrderListFragment", "행복치킨 역삼점")))
        // Settings, from the order board: the new-order list's item options; the agent hides the note.
        main.findViewById<View>(R.id.settingsButton)!!.performClick()
        // The settings button starts a separate activity, which next returns as an intent for open
        // to launch.
        val settings = open(next()) as FragmentActivity
        val prefs = settings.supportFragmentManager.fragments.first { it is PreferenceFragmentCompat } as PreferenceFragmentCompat
        prefs.findPreference<Preference>("pending_order_list_item_option")!!.performClick()
        waitFor { dialogView(settings, "OrderListItemOptionDialog") != null }
        val options = dialogView(settings, "OrderListItemOptionDialog")!!.findViewById<ListView>(R.id.optionListView)
        val label = main.getString(R.string.order_list_item_option_note_expose)
        // The option is found by its label rather than by a fixed position; first throws if no
        // item has that label.
        val position = (0 until options.adapter.count).first { options.adapter.getItem(it) == label }
        // performItemClick needs a row view, so the adapter builds one for that position; the
        // click toggles the note option off.
        options.performItemClick(options.adapter.getView(position, null, options), position, position.toLong())
        dialogView(settings, "OrderListItemOptionDialog")!!.findViewById<View>(R.id.applyButton).performClick()
        // Only for this list.
        answer(DialogInterface.BUTTON_NEGATIVE)
        // Every laid-out row must be without the note, not just the first one.
        waitFor { rows(main, "PendingOrderListFragment").none { note in texts(it) } }
        // Only the note is gone: the row itself and its store name are still shown.
        assertTrue("행복치킨 역삼점" in texts(row(main, "PendingOrderListFragment", "행복치킨 역삼점")))
    }
}
