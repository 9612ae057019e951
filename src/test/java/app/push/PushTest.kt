package app.push

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import app.order.OrderTest
import com.google.firebase.messaging.RemoteMessage
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.service.android.fcm.AgentMessagingService
import com.melvarel.agentapp.v3.component.login.LoginActivity
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import stub.server.PushHandlers

/** Push messages from the server, delivered to the app's messaging service as the phone's push service hands them over. */
class PushTest : OrderTest() {
    private fun deliver(data: Map<String, String>) {
        val message = RemoteMessage.Builder("agent@push").setData(data).build()
        Robolectric.buildService(AgentMessagingService::class.java).create().get().onMessageReceived(message)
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
            origin = origin + ("companyName" to "골목분식 역삼점"); status = "SUBMITTED"; updatedAt = Date()
        }
        deliver(PushHandlers.orderStatusChanged(server.state, order.id, 1, "CANCELED"))
        row(main, "PendingOrderListFragment", "골목분식 역삼점")
        val title = main.getString(R.string.noti_title_order_submitted)
        val shown = notifications().first { it.extras.getString(Notification.EXTRA_TITLE) == title }
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("골목분식 역삼점"))
    }

    @Test
    fun forcedLogout() {
        login(user, "pass1234!")
        // The phone plays its notification sounds (the app plays them itself).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        deliver(PushHandlers.forceLogout("INFO_CHANGED"))
        assertEquals(LoginActivity::class.java.name, next().component!!.className)
        assertNull(app.accountManager.getAccount())
        val text = app.getString(R.string.noti_text_force_logout_user_info_changed)
        assertTrue(notifications().any { it.extras.getCharSequence(Notification.EXTRA_TEXT) == text })
    }
}
