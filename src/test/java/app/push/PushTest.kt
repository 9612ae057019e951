/*
 * Feeds push messages built by the stub server's PushHandlers straight into AgentMessagingService
 * and checks what the app does with them: notifications, list rows, spoken alerts, forced logout,
 * the enforced-assignment overlay and the changed-fields banner. Each test first sets the stub
 * server's state so the data the app fetches after a push matches the push. It reads the state
 * afterwards to see what the app sent back. deliver hands a message over the way the phone's push
 * service would, and notifications lists what the notification manager holds.
 */
package app.push

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.order.OrderTest
import com.google.firebase.messaging.RemoteMessage
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.service.android.background.BackgroundService
import com.melvarel.agentapp.v3.common.service.android.fcm.AgentMessagingService
import com.melvarel.agentapp.v3.component.login.LoginActivity
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowWindowManagerImpl
import stub.server.OrderUpdate
import stub.server.PushHandlers

/** Push messages from the server, delivered to the app's messaging service as the phone's push service hands them over. */
class PushTest : OrderTest() {
    private fun deliver(data: Map<String, String>) {
        val message = RemoteMessage.Builder("agent@push").setData(data).build()
        // A fresh service is built for each message, and onMessageReceived is called directly on
        // the test thread.
        Robolectric.buildService(AgentMessagingService::class.java).create().get().onMessageReceived(message)
        // Idling the main looper runs whatever the handling posted there, so notifications and
        // screen changes exist when deliver returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun newOrderShowsTheNotificationAndTheList() {
        val main = onDuty()
        row(main, "PendingOrderListFragment", "바다김밥 선릉점")
        // The shop submits a new order (the canceled one, ordered again from another shop), and the server says so.
        val order = server.state.orders.getValue(5005).apply {
            // Map + builds a new origin with the other shop's name, so the resubmitted order shows
            // under that shop.
            origin = origin + ("companyName" to "골목분식 역삼점"); status = "SUBMITTED"; updatedAt = Date()
        }
        deliver(PushHandlers.orderStatusChanged(server.state, order.id, 1, "CANCELED"))
        row(main, "PendingOrderListFragment", "골목분식 역삼점")
        val title = main.getString(R.string.noti_title_order_submitted)
        // first throws NoSuchElementException when no notification has the submitted title,
        // failing the test there.
        val shown = notifications().first { it.extras.getString(Notification.EXTRA_TITLE) == title }
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("골목분식 역삼점"))
    }

    @Test
    fun newOrdersAreSpoken() {
        // The agent has alerts spoken (the settings' alarm sound: voice). The app opened its speech engine at start; the
        // phone's engine comes up and speaks Korean.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("alarm_sound_type", "VOICE").commit()
        // Without Korean marked available, the speech shadow reports the language as unsupported.
        ShadowTextToSpeech.addLanguageAvailability(Locale.KOREAN)
        val speech = shadowOf(checkNotNull(ShadowTextToSpeech.getLastTextToSpeechInstance()) { "no speech engine was opened" })
        // Calling the engine's init listener with SUCCESS plays the phone's engine becoming ready.
        speech.onInitListener.onInit(TextToSpeech.SUCCESS)
        val main = onDuty()
        row(main, "PendingOrderListFragment", "바다김밥 선릉점")
        // Two of the partner's orders are submitted at once, and the next poll of the new orders brings both.
        val orders = listOf(5003L, 5004L).map { server.state.orders.getValue(it) }
        val before = orders.map { it.status to it.assignedAgentId }
        // Both orders change under the state's lock, so a reader holding the same lock sees both
        // changes or neither.
        synchronized(server.state) { orders.forEach { it.status = "SUBMITTED"; it.assignedAgentId = null; it.updatedAt = Date() } }
        waitFor { speech.lastSpokenText != null }
        // A single utterance counting both orders, not one per order.
        assertEquals(listOf("전담 새 주문 2건"), speech.spokenTextList)
        // The orders are as they were, for the other tests.
        orders.zip(before).forEach { (order, was) -> order.status = was.first; order.assignedAgentId = was.second }
    }

    @Test
    fun forcedLogout() {
        login(user, "pass1234!")
        // The phone plays its notification sounds (the app plays them itself).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        deliver(PushHandlers.forceLogout("INFO_CHANGED"))
        // next() is the activity intent started after the push, and it names the login screen.
        assertEquals(LoginActivity::class.java.name, next().component!!.className)
        // Besides the screen change, the account itself is removed.
        assertNull(app.accountManager.getAccount())
        val text = app.getString(R.string.noti_text_force_logout_user_info_changed)
        assertTrue(notifications().any { it.extras.getCharSequence(Notification.EXTRA_TEXT) == text })
    }

    @Test
    fun enforcedAssignmentConfirmed() {
        // The agent starts off duty, as the seed has them (the tests before may have left them on duty).
        val agent = agent().apply { status = "OFF_DUTY" }
        val main = onDuty()
        // On duty, the app runs its background service, which keeps the overlay counting orders to confirm.
        startedService()
        // The system assigns the new order to the agent and tells them to confirm it.
        deliver(PushHandlers.enforceAssignment(server.state, 5001, agent.id))
        // The overlay is added through the window manager, so its shadow's view list is where the
        // overlay shows up.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        var overlay: View? = null
        // The lambda stores the match in overlay as well as answering, so the tap below uses the
        // very view found: shown, with its countText reading 1.
        waitFor { overlay = windows.views.firstOrNull { it.isShown && it.findViewById<TextView>(R.id.countText)?.text == "1" }; overlay != null }
        tap(overlay!!)
        // Tapping the overlay starts an activity, and open launches it from the intent next()
        // returns.
        val dialog = open(next())
        waitFor { "행복치킨 역삼점" in texts(dialog.window.decorView) }
        tap(dialog.findViewById(R.id.confirmButton))
        val order = server.state.orders.getValue(5001)
        waitFor { order.enforcedAssignmentStatus == "CONFIRMED" }
        // Confirming leaves the order assigned to this agent.
        assertEquals("ASSIGNED" to agent.id, order.status to order.assignedAgentId)
        // Tab 1 holds the in-progress list, where the confirmed order now appears.
        tab(main, 1)
        row(main, "InprogressOrderListFragment", "행복치킨 역삼점")
    }

    @Test
    fun changedFieldsShownAndConfirmed() {
        // The shop changed the customer's phone number of an order the agent carries.
        val order = server.state.orders.getValue(5101).apply { updates += OrderUpdate(7, "DEST_CONTACT_PHONE", Date()) }
        val main = onDuty()
        tab(main, 1)
        val detail = openOrder(main, "InprogressOrderListFragment", "골목떡볶이 논현점", "20250101-5101")
        // The banner text for one changed field, formatted with the count 1.
        val changed = detail.getString(R.string.order_detail_has_updated_fields, 1)
        waitFor { changed in texts(detail.window.decorView) }
        tap(detail.findViewById(R.id.confirmUpdatedFieldsButton))
        // single() also requires this to be the order's only update.
        waitFor { order.updates.single().confirmed }
        // Once the confirmation reaches the server, the detail screen drops the banner.
        waitFor { changed !in texts(detail.window.decorView) }
    }
}
