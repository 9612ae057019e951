/*
 * Tests the order screen opened from the order lists, using the helpers it inherits from
 * OrderTest. Each test works on one seeded order by its number. It checks the toast, the order's
 * status and assigned agent in server state, and the list the order then shows in. The two-touch
 * test puts order 5002 back to new, because the other tests expect it there.
 */
package app.order

import android.content.DialogInterface
import android.view.View
import androidx.preference.PreferenceManager
import com.melvarel.agentapp.R
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The order screen from the lists: claiming a new order, picking it up and delivering it, giving it up, its timeline and delivery guide. */
class OrderDetailTest : OrderTest() {
    @Test
    fun claimFromTheNewOrderList() {
        val main = onDuty()
        // The customer's address (101동 1203호) is not verified yet: its row asks for verification and does not say verified.
        assertEquals(listOf(true, false), addressLabels(row(main, "PendingOrderListFragment", "행복치킨 역삼점")))
        val detail = openOrder(main, "PendingOrderListFragment", "행복치킨 역삼점", "20250101-5001")
        // The order's own data shows: where from and to, the fee, the note; and the address labels as on the row.
        val shown = texts(detail.window.decorView)
        // These are order 5001's destination, fee and note, along with the claim button's label.
        assertTrue(shown.containsAll(listOf("101동 1203호", "4,000원", "문 앞에 두고 벨 눌러주세요", "주문 받기")))
        assertEquals(listOf(true, false), addressLabels(detail.window.decorView))
        detail.findViewById<View>(R.id.claimButton)!!.performClick()
        // The claim method the settings give (three touches) asks first.
        answer(DialogInterface.BUTTON_POSITIVE)
        waitFor { detail.isFinishing }
        assertEquals(detail.getString(R.string.order_detail_claim_order_success), ShadowToast.getTextOfLatestToast())
        val order = server.state.orders.getValue(5001)
        // A claim sets the status and the assigned agent together, and both are compared at once.
        assertEquals("ASSIGNED" to agent().id, order.status to order.assignedAgentId)
        // The order is looked up in the in-progress list, which shows it moved there after the
        // claim.
        row(main, "InprogressOrderListFragment", "행복치킨 역삼점")
    }

    /** Whether the "verification required" and the "verified" address labels show. */
    private fun addressLabels(view: View) =
        listOf(R.id.requiredAddressVerificationLabel, R.id.verifiedAddressLabel).map { view.findViewById<View>(it).isShown }

    @Test
    fun claimingAnOrderAnotherAgentTookShowsTheMessage() {
        val main = onDuty()
        val detail = openOrder(main, "PendingOrderListFragment", "바다김밥 선릉점", "20250101-5002")
        // Meanwhile another agent of the partner takes it.
        server.state.orders.getValue(5002).apply { status = "ASSIGNED"; assignedAgentId = 102 }
        detail.findViewById<View>(R.id.claimButton)!!.performClick()
        answer(DialogInterface.BUTTON_POSITIVE)
        val message = detail.getString(R.string.error_msg_order_already_assigned)
        waitFor { showingDialog()?.let { message in texts(it.window!!.decorView) } == true }
        // The failed claim leaves agent 102 as the one assigned.
        assertEquals(102L, server.state.orders.getValue(5002).assignedAgentId)
    }

    @Test
    fun twoTouchesClaimWithoutAskingWhenTheSettingsSaySo() {
        val main = onDuty()
        // The agent chose two touches as the way to claim (the application settings' 주문 받는 방법).
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("order_claim_method", "TWO_TOUCH").commit()
        val detail = openOrder(main, "PendingOrderListFragment", "바다김밥 선릉점", "20250101-5002")
        // No dialog is answered here: with two touches the screen must finish without asking
        // first.
        tap(detail.findViewById(R.id.claimButton))
        waitFor { detail.isFinishing }
        assertEquals(agent().id, server.state.orders.getValue(5002).assignedAgentId)
        // The order is new again for the other tests.
        server.state.orders.getValue(5002).apply { status = "SUBMITTED"; assignedAgentId = null }
    }

    @Test
    fun pickUpAndDeliver() {
        val main = onDuty()
        var detail = openOrder(main, "InprogressOrderListFragment", "골목떡볶이 논현점", "20250101-5101")
        detail.findViewById<View>(R.id.pickUpButton)!!.performClick()
        waitFor { detail.isFinishing }
        assertEquals(detail.getString(R.string.order_detail_picked_up_order_success), ShadowToast.getTextOfLatestToast())
        assertEquals("PICKED_UP", server.state.orders.getValue(5101).status)
        view(main, "InprogressOrderListFragment").findViewById<View>(R.id.pickedUpButton).performClick()
        detail = openOrder(main, "InprogressOrderListFragment", "골목떡볶이 논현점", "20250101-5101")
        deliver(detail, detail.getString(R.string.order_detail_deliver_order_confirm_msg))
        // After deliver, a dialog is still showing, and its positive button confirms the delivery.
        showingDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { detail.isFinishing }
        assertEquals(detail.getString(R.string.order_detail_deliver_order_success), ShadowToast.getTextOfLatestToast())
        assertEquals("DELIVERED", server.state.orders.getValue(5101).status)
        row(main, "CompletedOrderListFragment", "골목떡볶이 논현점")
    }

    @Test
    fun giveUpAnAssignedOrder() {
        val main = onDuty()
        val detail = openOrder(main, "InprogressOrderListFragment", "새벽베이커리 삼성점", "20250101-5102")
        shadowOf(detail).clickMenuItem(R.id.giveUpOrder)
        // The plan shows: within the first minutes it is free while free give-ups are left.
        waitFor { dialogView(detail, "GiveUpOrderDialog")?.findViewById<View>(R.id.contentFrame)?.isShown == true }
        val dialog = dialogView(detail, "GiveUpOrderDialog")!!
        assertTrue(detail.getString(R.string.order_detail_give_up_order_dialog_free_pass_msg) in texts(dialog))
        dialog.findViewById<View>(R.id.positiveButton).performClick()
        waitFor { detail.isFinishing }
        assertEquals(detail.getString(R.string.order_detail_order_unassigned), ShadowToast.getTextOfLatestToast())
        val order = server.state.orders.getValue(5102)
        assertEquals("SUBMITTED" to null, order.status to order.assignedAgentId)
        // One free give-up is left after this one was used.
        assertEquals(1, server.state.orderState.freeGiveUpsLeft[agent().id])
        // It is a new order again, for any agent of the partner.
        row(main, "PendingOrderListFragment", "새벽베이커리 삼성점")
    }

    @Test
    fun orderTimeline() {
        val main = onDuty()
        val detail = openOrder(main, "InprogressOrderListFragment", "골목떡볶이 논현점", "20250101-5101")
        detail.findViewById<View>(R.id.historyButton)!!.performClick()
        val history = open(next())
        // The order's events with their times: submitted, then assigned to this agent.
        val order = server.state.orders.getValue(5101)
        // The expected times use this pattern with the default locale, so they compare with what
        // the timeline shows.
        val time = SimpleDateFormat("a hh:mm", Locale.getDefault())
        val expected = listOf(time.format(order.assignedAt!!), detail.getString(R.string.order_history_entry_assigned), agent().name,
            time.format(order.submittedAt!!), detail.getString(R.string.order_history_entry_submitted))
        // frame() is called on every poll before the texts are read, so the history screen is laid
        // out between checks.
        waitFor { frame(); texts(history.window.decorView).let { shown -> expected.all { it in shown } } }
    }

    @Test
    fun deliveryGuide() {
        val main = onDuty()
        val detail = openOrder(main, "InprogressOrderListFragment", "골목떡볶이 논현점", "20250101-5101")
        shadowOf(detail).clickMenuItem(R.id.overloadAndDeliveryGuide)
        val guide = server.state.orders.getValue(5101).deliveryGuide!!
        // The expected text is the order's stored deliveryGuide, so the dialog must show the
        // server's guide word for word.
        waitFor { dialogView(detail, "DeliveryGuideDialogFragment")?.let { guide in texts(it) } == true }
    }
}
