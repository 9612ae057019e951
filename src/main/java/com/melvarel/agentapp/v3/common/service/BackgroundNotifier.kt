/*
 * Builds and posts the app's notifications for a channel id given by the caller, choosing the
 * sound and the pre-Oreo priority per channel, and builds the ongoing agent-status notification.
 * Posts go through showNotification to a lazily fetched NotificationManager. A logout listener on
 * the Otto bus clears every notification of the app; onExit registers it and onEnter unregisters
 * it, so it reacts only between an onExit and the next onEnter.
 */
package com.melvarel.agentapp.v3.common.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.model.event.WillLogoutEvent
import com.melvarel.agentapp.v3.component.link.LinkActivity
import com.melvarel.agentapp.v3.component.splash.DeepLinkRouter
import app.ui.common.DeviceUtils
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto

open class BackgroundNotifier(context: Context, private val bus : com.squareup.otto.Bus) :
        ContextWrapper(context), NotificationService {

    /**
     * Fetched from the wrapped context on first use, then reused for every post and cancel.
     */
    protected val notificationManager: NotificationManager by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    companion object {
        /**
         * Vibration length in milliseconds; ChannelNotifier uses it for its one-shot vibration.
         */
        @JvmStatic protected val duration: Long = 1000

        /**
         * Vibrate pattern: wait 0 ms, then vibrate 1000 ms once.
         */
        private val vibrationPattern = longArrayOf(0, 1000)
    }

    /**
     * @param channelId
     * @return Priority
     */
    private fun channelImportance(channelId: String): Int {
        // Only the three in_app channels get default priority; any other id, such as "new_order",
        // gets maximum. Priority only matters below Android O, because from O the channel's
        // importance decides instead.
        return when (channelId) {
            "new_order_in_app" -> NotificationCompat.PRIORITY_DEFAULT
            "my_order_in_app" -> NotificationCompat.PRIORITY_DEFAULT
            "mcash_in_app" -> NotificationCompat.PRIORITY_DEFAULT
            else -> NotificationCompat.PRIORITY_MAX
        }
    }

    override fun cancelNotification(id: Int) = notificationManager.cancel(id)
    override fun showNotification(id: Int, notification: Notification) =
        notificationManager.notify(id, notification).let { true }

    /**
     * "new_order" and "new_order_in_app" map to the new_order raw sound, and the my_order pair
     * maps to order_status_change; any other id, such as "mcash", gets the system default
     * notification sound.
     */
    protected fun channelSound(channelId: String): Uri =
        when (channelId) {
            "new_order" ->
                DeviceUtils.getResourceUri(this, R.raw.new_order)
            "my_order" ->
                DeviceUtils.getResourceUri(this, R.raw.order_status_change)
            "new_order_in_app" ->
                DeviceUtils.getResourceUri(this, R.raw.new_order)
            "my_order_in_app" ->
                DeviceUtils.getResourceUri(this, R.raw.order_status_change)
            else -> RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        }

    override fun onEnter() {
        bus.unregister(logoutListener)
    }

    override fun onExit() {
        bus.register(logoutListener)
    }

    override fun buildStatusNotification(status: AgentStatusDto?): Notification {

        val title: String
        val description: String
        // Only ON_DUTY and REJECTING_ORDERS produce a notification; null or any other status
        // throws IllegalStateException, so callers must check the status first.
        if (status != null) {

            val workStatus =
                when (status) {
                    AgentStatusDto.ON_DUTY -> {
                        R.string.background_notification_work_status_on_duty
                    }
                    AgentStatusDto.REJECTING_ORDERS -> {
                        R.string.background_notification_work_status_rejecting_order
                    }
                    else -> {
                        null
                    }
                }



            if (workStatus != null) {

                // Shadows the status parameter and holds the localized label that is put into the
                // title.
                val status = getString(workStatus)
                title = getString(R.string.background_notification_title, status)
                description = getString(R.string.background_notification_desc)
            } else {
                throw IllegalStateException("Background service is not runnable on off duty status")
            }
        } else {
            throw IllegalStateException("Background service is not runnable on off duty status")
        }

        val style = NotificationCompat.BigTextStyle()
        style.setBigContentTitle(title)
        style.bigText(description)

        // A tap opens LinkActivity on the agent-status deep link. The time-based action makes each
        // Intent distinct, so FLAG_UPDATE_CURRENT doesn't rewrite an earlier PendingIntent that
        // shares this request code.
        val intent = PendingIntent.getActivity(
            this,
            1050,
            LinkActivity.createIntent(this, DeepLinkRouter.buildAgentStatusUri(this))
                .setAction(System.currentTimeMillis().toString()),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )


        // Uses the low-importance agent_status channel created by ChannelNotifier; the
        // notification is only returned here, not posted.
        val builder = NotificationCompat.Builder(this, "agent_status")
        builder.setContentTitle(title)
        builder.setContentText(description)
        builder.setStyle(style)
        builder.setContentIntent(intent)
        builder.setSmallIcon(R.drawable.ic_logo_statusbar)
        builder.setColor(ContextCompat.getColor(this, R.color.rider_light_caribbean_green))
        builder.setGroup("notification_group")

        return builder.build()
    }

    /**
     * 알림을 디바이스에 표시함.
     *
     * @param playSound 알림 사운드 설정
     * @param vibrate 알림 진동 패턴 설정
     */
    override fun postNotification(
        channelId: String,
        id: Int,
        title: String?,
        description: String?,
        playSound: Boolean,
        vibrate: Boolean,
        intent: PendingIntent
    ): Boolean {

        val alarmSound = channelSound(channelId)

        val builder = NotificationCompat.Builder(this, channelId)
        builder.setContentTitle(title)
        builder.setContentText(description)
        builder.setAutoCancel(true)

        val style = NotificationCompat.BigTextStyle()
        style.setBigContentTitle(title)
        style.bigText(description)

        builder.setStyle(style)
        builder.setContentIntent(intent)
        builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
        builder.setPriority(channelImportance(channelId))
        builder.setSmallIcon(R.drawable.ic_logo_statusbar)
        builder.setColor(ContextCompat.getColor(this, R.color.rider_light_caribbean_green))

        // Builder sound and vibration apply only below Android O; from O the channel decides, so
        // ChannelNotifier plays them itself.
        if (playSound) {
            builder.setSound(alarmSound)
        }

        if (vibrate) {
            builder.setVibrate(vibrationPattern)
        }

        val notification = builder.build()
        showNotification(id, notification)

        return true
    }

    private val logoutListener = object : Any() {
        @com.squareup.otto.Subscribe
        fun onLogoutEvent(e: WillLogoutEvent){
            notificationManager.cancelAll()
        }
    }

}
