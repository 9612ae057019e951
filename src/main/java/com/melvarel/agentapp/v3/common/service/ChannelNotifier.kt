/*
 * On Android O and later, registers the app's nine notification channels when constructed and adds
 * the sound and vibration that those channels leave out. Every channel is created silent and
 * without vibration, so the inherited postNotification would post with neither. The override
 * therefore plays channelSound's ringtone and a one-shot vibration itself after the base post
 * succeeds. currentRingtone and the lazy vibrator persist across posts so that each new alert cuts
 * off the previous one.
 */
package com.melvarel.agentapp.v3.common.service

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat
import com.melvarel.agentapp.R

/**
 * 채널 컨트롤을 처리하는 Notifier
 * Nougat 이하 사용 안함
 *
 */
@TargetApi(Build.VERSION_CODES.O)
class ChannelNotifier(private val context: Context, bus: com.squareup.otto.Bus) : BackgroundNotifier(context, bus) {

    /**
     * Last ringtone started by postNotification, null until the first sound; it is kept so the
     * next sound can stop it before playing.
     */
    private var currentRingtone: Ringtone? = null

    /**
     * Fetched on first use only, so a notifier that never vibrates never looks it up.
     */
    private val vibrator: Vibrator by lazy {
        getSystemService(VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Runs after BackgroundNotifier's constructor, so notificationManager and the wrapped context
     * are ready. Creating a channel whose id already exists does not reset it: the system keeps
     * its existing sound, vibration and lights, so changes to those settings below reach only
     * devices where the id is new.
     */
    init {

        //EXTRA
        NotificationChannel(
            "extra",
            getString(R.string.notification_channel_extra_title),
            NotificationManager.IMPORTANCE_DEFAULT
        )
            .apply {
                enableLights(true)
                lightColor = ContextCompat.getColor(context, R.color.rider_light_caribbean_green)
                description = getString(R.string.notification_channel_extra_desc)
                //잠금 화면
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                // Sound and vibration are off on every channel; postNotification supplies them on
                // each call, so whether an alert rings or vibrates depends on the caller's flags.
                setSound(null, null)
                enableVibration(false)
            }
            .run {
                // This call is what registers the configured channel; posts to an id that was
                // never registered are not shown from Android O on.
                notificationManager.createNotificationChannel(this)
            }
        //ACCOUNT
        NotificationChannel(
            "account",
            getString(R.string.notification_channel_account_title),
            NotificationManager.IMPORTANCE_HIGH
        )
            .apply {
                // account, mcash, my_order and new_order use IMPORTANCE_HIGH, which can show
                // heads-up alerts; extra and the three in_app channels use IMPORTANCE_DEFAULT.
                enableLights(true)
                lightColor = ContextCompat.getColor(context, R.color.rider_light_caribbean_green)
                description = getString(R.string.notification_channel_account_desc)
                //잠금 화면
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                setSound(null, null)
                enableVibration(false)
            }
            .run {
                notificationManager.createNotificationChannel(this)
            }
        //MCASH
        NotificationChannel(
            "mcash",
            getString(R.string.notification_channel_mcash_title),
            NotificationManager.IMPORTANCE_HIGH
        )
            .apply {
                enableLights(true)
                lightColor = ContextCompat.getColor(context, R.color.rider_light_caribbean_green)
                description = getString(R.string.notification_channel_mcash_desc)
                //잠금 화면
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                setSound(null, null)
                enableVibration(false)
            }
            .run {
                notificationManager.createNotificationChannel(this)
            }

        //MCASH IN APP
        NotificationChannel(
            "mcash_in_app",
            getString(R.string.notification_channel_mcash_in_app_title),
            NotificationManager.IMPORTANCE_DEFAULT
        )
            .apply {
                // The in_app ids are the same ones that BackgroundNotifier gives default priority
                // below Android O, matching the default importance they get here.
                enableLights(true)
                lightColor = ContextCompat.getColor(context, R.color.rider_light_caribbean_green)
                description = getString(R.string.notification_channel_mcash_in_app_desc)
                //잠금 화면
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                setSound(null, null)
                enableVibration(false)
            }
            .run {
                notificationManager.createNotificationChannel(this)
            }
        //MY ORDER IN APP
        NotificationChannel(
            "my_order_in_app",
            getString(R.string.notification_channel_my_order_in_app_title),
            NotificationManager.IMPORTANCE_DEFAULT
        )
            .apply {
                enableLights(true)
                lightColor = ContextCompat.getColor(context, R.color.rider_light_caribbean_green)
                description = getString(R.string.notification_channel_my_order_in_app_desc)
                //잠금 화면
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                setSound(null, null)
                enableVibration(false)
            }
            .run {
                notificationManager.createNotificationChannel(this)
            }
        //MY ORDER
        NotificationChannel(
            "my_order",
            getString(R.string.notification_channel_my_order_title),
            NotificationManager.IMPORTANCE_HIGH
        )
            .apply {
                enableLights(true)
                lightColor = ContextCompat.getColor(context, R.color.rider_light_caribbean_green)
                description = getString(R.string.notification_channel_my_order_desc)
                //잠금 화면
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                setSound(null, null)
                enableVibration(false)
            }
            .run {
                notificationManager.createNotificationChannel(this)
            }
        //NEW ORDER IN APP
        NotificationChannel(
            "new_order_in_app",
            getString(R.string.notification_channel_new_order_in_app_title),
            NotificationManager.IMPORTANCE_DEFAULT
        )
            .apply {
                enableLights(true)
                lightColor = ContextCompat.getColor(context, R.color.rider_light_caribbean_green)
                description = getString(R.string.notification_channel_new_order_in_app_desc)
                //잠금 화면
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                setSound(null, null)
                enableVibration(false)
            }
            .run {
                notificationManager.createNotificationChannel(this)
            }
        //NEW ORDER
        NotificationChannel(
            "new_order",
            getString(R.string.notification_channel_new_order_title),
            NotificationManager.IMPORTANCE_HIGH
        )
            .apply {
                // new_order and new_order_in_app share the new_order sound in channelSound; only
                // their importance differs.
                enableLights(true)
                lightColor = ContextCompat.getColor(context, R.color.rider_light_caribbean_green)
                description = getString(R.string.notification_channel_new_order_desc)
                //잠금 화면
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                setSound(null, null)
                enableVibration(false)
            }
            .run {
                notificationManager.createNotificationChannel(this)
            }

        //AGENT STATUS
        NotificationChannel(
            "agent_status",
            getString(R.string.notification_channel_agent_status_title),
            NotificationManager.IMPORTANCE_LOW)
                .apply {

                    // The persistent status channel has low importance and its lights off, so it
                    // sits in the shade without sound, heads-up or LED.
                    enableLights(false)
                    lightColor = ContextCompat.getColor(context, R.color.rider_light_caribbean_green)
                    description = getString(R.string.notification_channel_account_desc)
                    //잠금 화면
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    setSound(null, null)
                    enableVibration(false)
                }
            .run {
                notificationManager.createNotificationChannel(this)
            }



    }

    override fun postNotification(
        channelId: String,
        id: Int,
        title: String?,
        description: String?,
        playSound: Boolean,
        vibrate: Boolean,
        intent: PendingIntent
    ): Boolean {
        // Posts the notification first; if the base class reports failure, no sound or vibration
        // follows.
        if (!super.postNotification(channelId, id, title, description, playSound, vibrate, intent))
            return false

        if (playSound) {
            // 채널에는 사운드가 없으므로 직접 재생
            currentRingtone?.stop()
            // Stops any ringtone still playing from an earlier post so this notifier's alerts
            // don't overlap, then resolves the channel's sound, e.g. order_status_change for
            // "my_order" or the default notification sound for "mcash".
            currentRingtone = RingtoneManager.getRingtone(this, channelSound(channelId)).apply {
                // Tagging it as a notification event makes it play as a notification sound rather
                // than as media.
                audioAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                    .build()
                play()
            }

        }
        if (vibrate) {
            // Cancels any running vibration, then vibrates once for duration (1000 ms) at the
            // device's default amplitude, which -1 selects.
            vibrator.cancel()
            vibrator.vibrate(VibrationEffect.createOneShot(duration, -1))
        }
        // Returns true whenever the base post did; the ringtone and vibration results are not
        // checked.
        return true
    }
}
