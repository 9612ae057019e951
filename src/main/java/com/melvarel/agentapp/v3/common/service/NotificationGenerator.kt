/*
 * Turns app bus events about orders, cash balance, logout and agent status into Android
 * notifications and spoken text. Each @Subscribe handler runs once the object is registered on the
 * Otto bus. It checks account gates such as feature grants, agent status and whether the change
 * was sent by this device, then builds a Notification with a channel, a fixed id, texts and a
 * deep-link PendingIntent. Handlers that pass their gates end in showNotification, which applies
 * the user's push, sound, vibrate and voice preferences and either speaks the TTS text alone or
 * posts through NotificationService. Account state is read fresh from AccountManager on every
 * check, and the lifecycle callbacks toggle bus registration.
 */
package com.melvarel.agentapp.v3.common.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle

import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.model.AlarmSoundType
import com.melvarel.agentapp.v3.common.model.LocalForcedLogoutCause
import com.melvarel.agentapp.v3.common.model.LogoutCause
import com.melvarel.agentapp.v3.common.model.MergedOrderField
import com.melvarel.agentapp.v3.common.model.OrderSubmittedAlarmFilter
import com.melvarel.agentapp.v3.common.model.event.AgentOffDutyDueToNoActivityEvent
import com.melvarel.agentapp.v3.common.model.event.CashPaymentCanceledEvent
import com.melvarel.agentapp.v3.common.model.event.CustomNotificationEvent
import com.melvarel.agentapp.v3.common.model.event.LogoutEvent
import com.melvarel.agentapp.v3.common.model.event.McashAdjustmentAddedEvent
import com.melvarel.agentapp.v3.common.model.event.McashBalanceChangedEvent
import com.melvarel.agentapp.v3.common.model.event.OrderFilteringChangedEvent
import com.melvarel.agentapp.v3.common.model.event.OrderReturnRequestedEvent
import com.melvarel.agentapp.v3.common.model.event.OrderStatusChangedEvent
import com.melvarel.agentapp.v3.common.model.event.OrderUpdatedEvent
import com.melvarel.agentapp.v3.common.service.order.SubmittedOrderAddedEvent
import com.melvarel.agentapp.v3.common.utils.Analytics
import com.melvarel.agentapp.v3.common.utils.AnalyticsLogActivity
import com.melvarel.agentapp.v3.component.link.LinkActivity
import com.melvarel.agentapp.v3.component.order.list.content.pending.PendingOrderListTab
import com.melvarel.agentapp.v3.component.splash.DeepLinkRouter

import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.base.LifecycleCallbacks
import net.fenvinex.android.lastmile.common.common.service.ForegroundChecker
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.TtsService
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashEntryTypeDto
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto

class NotificationGenerator(
        private val context: Context,
        private val accountManager: AccountManager,
        private val notificationService: NotificationService,
        private val ttsService: TtsService,
        private val localConfig: AppPreferences,
        private val bus: com.squareup.otto.Bus,
        private val foregroundChecker: ForegroundChecker
) : LifecycleCallbacks, StringProvider by StringProvider.factory.create(context) {

    /**
     * Plain description of one notification to post. notificationId groups notifications by kind:
     * 101 submitted orders, 102 my orders, 103 mcash, 104 account, 105 extra, 106 agent status.
     * showNotification replaces a null pendingIntent with defaultPendingIntent. forceVibrate
     * overrides the vibrate preference but not the ringer-mode check.
     */
    data class Notification(
            val channelId: String,
            val notificationId: Int,
            val message: String?,
            val description: String?,
            val pendingIntent: PendingIntent? = null,
            val forceVibrate: Boolean = false
    )

    /**
     * Bus registration flag, read and written only inside the synchronized onEnter and onExit; it
     * keeps bus.register and bus.unregister from being called twice in a row.
     */
    @Volatile
    private var registered = false

    /**
     * Computed on each access, so every notification without its own intent gets a fresh
     * PendingIntent that opens LinkActivity with no analytics event.
     */
    private val defaultPendingIntent: PendingIntent
        get() = createPendingIntent(LinkActivity.createIntent(context), event = null)

    /**
     * When an event is given, the target intent is wrapped in an AnalyticsLogActivity intent, so a
     * tap on the notification passes through that activity together with the event.
     */
    private fun createPendingIntent(intent: Intent, event: Analytics.Event?): PendingIntent {
        val launchIntent = if (event != null) AnalyticsLogActivity.createIntent(context, intent, event) else intent
        // PendingIntent lookup compares intents by action, data and component but not by extras,
        // and every call here uses request code 1000. Giving intents that have no action a
        // timestamp action makes each one distinct, so the new PendingIntent carries this call's
        // extras instead of matching an earlier one.
        if (launchIntent.action == null) {
            launchIntent.action = System.currentTimeMillis().toString()
        }
        // FLAG_ONE_SHOT lets the intent fire only once; FLAG_IMMUTABLE stops the receiver from
        // filling in the intent.
        return PendingIntent.getActivity(context, 1000, launchIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Looked up on each access; only showNotification reads it, for the ringer mode.
     */
    private val audioManager: AudioManager
        get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Uses the in-app channel only when the app is in the foreground and the mcash ticker
     * preference is off; otherwise the regular channel. myOrderChannel and newOrderChannel below
     * follow the same rule with their own preferences.
     */
    private val mcashChannel: String
        get() = if (foregroundChecker.isForeground && !localConfig.isMcashNotificationTickerEnabled) "mcash_in_app" else "mcash"

    private val myOrderChannel: String
        get() = if (foregroundChecker.isForeground && !localConfig.isMyOrderNotificationTickerEnabled) "my_order_in_app" else "my_order"

    private val newOrderChannel: String
        get() = if (foregroundChecker.isForeground && !localConfig.isSubmittedOrderNotificationTickerEnabled) "new_order_in_app" else "new_order"

    /**
     * True only for ON_DUTY; a missing account gives false. Only the submitted-order handler uses
     * it.
     */
    private val isOnDuty: Boolean
        get() = accountManager.getAccount()?.agentStatus == AgentStatusDto.ON_DUTY

    /**
     * True for ON_DUTY or REJECTING_ORDERS; a null account or any other status gives false. This
     * is the gate for my-order, payment and mcash notifications.
     */
    private val isAgentActive: Boolean
        get() = accountManager.getAccount()?.agentStatus == AgentStatusDto.ON_DUTY || accountManager.getAccount()?.agentStatus == AgentStatusDto.REJECTING_ORDERS

    /**
     * Only an explicit true counts; a null account or a null flag reads as not granted.
     */
    private val isMainFeatureGranted: Boolean
        get() = accountManager.getAccount()?.mainFeatureGranted == true

    private val isSubmittedOrderFeatureGranted: Boolean
        get() = accountManager.getAccount()?.submittedOrderFeatureGranted == true

    /**
     * Any non-null account counts as logged in, whatever its status.
     */
    private val isLoggedIn: Boolean
        get() = accountManager.getAccount() != null

    /**
     * Central sink that applies user preferences and returns whether something was spoken or
     * posted. Without forceShow, a disabled push preference drops everything, both the
     * notification and the speech. forceSound treats the sound preference as on.
     */
    private fun showNotification(notification: Notification?, ttsContents: String?, forceShow: Boolean, forceSound: Boolean): Boolean {
        if (!forceShow && !localConfig.isPushEnabled) {
            ErrorReporter.log("NotiGenerator", "notification ignored: alarm disabled")
            return false
        }
        ErrorReporter.log("NotiGenerator", "notified(notification: $notification, ttsContents: $ttsContents)")
        val alarmSound = forceSound || localConfig.isAlarmSound
        // Voice-only path. With no notification, non-empty TTS text, sound on and the VOICE sound
        // type, only speech happens and its result is returned. A null notification that misses
        // any of these conditions falls through to return false.
        if (notification == null && ttsContents != null && ttsContents.isNotEmpty() && alarmSound && localConfig.alarmSoundType == AlarmSoundType.VOICE) {
            return ttsService.speak(ttsContents)
        }
        if (notification != null) {
            // Vibration needs either forceVibrate or the vibrate preference, and the ringer must
            // be in normal or vibrate mode; silent mode always suppresses it.
            val alarmVibrate = (notification.forceVibrate || localConfig.isAlarmVibrate) && (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL || audioManager.ringerMode == AudioManager.RINGER_MODE_VIBRATE)
            // Speech stands in for the notification sound. With the VOICE type and non-empty text,
            // speak is tried, and the sound plays only if speak returns false. Example: sound on,
            // VOICE, text present and speak returning true gives playSound false; speak returning
            // false gives true. For other sound types, or with sound off, && short-circuits and
            // speak is never called.
            val playSound = alarmSound && (localConfig.alarmSoundType != AlarmSoundType.VOICE || (ttsContents == null || ttsContents.isEmpty() || !ttsService.speak(ttsContents)))
            // The result of posting becomes the return value; a missing pendingIntent falls back
            // to the default LinkActivity intent.
            return notificationService.postNotification(notification.channelId, notification.notificationId, notification.message, notification.description, playSound, alarmVibrate, notification.pendingIntent ?: defaultPendingIntent)
        }
        return false
    }

    /**
     * Has no feature or status gate, so the agent-status notification (id 106) always reaches
     * showNotification. A tap opens the agent status screen and logs ForcedLogoutEvent.
     */
    @com.squareup.otto.Subscribe
    fun onAgentOffDutyDueToNoActivity(event: AgentOffDutyDueToNoActivityEvent) {
        showNotification(Notification(
                "agent_status",
                106,
                getString(R.string.noti_title_agent_off_duty_due_to_no_activity),
                getString(R.string.noti_text_agent_off_duty_due_to_no_activity),
                createPendingIntent(
                        LinkActivity.createIntent(context, DeepLinkRouter.buildAgentStatusUri(context)),
                        NotificationEvent.ForcedLogoutEvent
                )
        ),
                getString(R.string.noti_tts_agent_off_duty_due_to_no_activity),
                forceShow = false,
                forceSound = false)
    }

    /**
     * Gated on the main feature and active status. Shown on the my-order channel with the origin
     * name (empty when null) and the amount; a tap opens the order detail and logs
     * PaymentCancelEvent.
     */
    @com.squareup.otto.Subscribe
    fun onCashPaymentCanceled(event: CashPaymentCanceledEvent) {
        ErrorReporter.log("NotiGenerator", "Received PaymentCanceled")
        if (!isMainFeatureGranted) {
            ErrorReporter.log("NotiGenerator", "PaymentCanceled ignored: cannot use main feature")
            return
        }
        if (!isAgentActive) {
            ErrorReporter.log("NotiGenerator", "PaymentCanceled ignored: agent not working or resting")
            return
        }
        showNotification(Notification(
                myOrderChannel,
                102,
                getString(R.string.noti_title_payment_canceled_cash),
                getFormattedString(R.string.noti_text_payment_canceled_cash, event.originName.orEmpty(), event.amount.amount),
                createPendingIntent(
                        LinkActivity.createIntent(context, DeepLinkRouter.buildOrderDetailUri(context, event.orderId, true)),
                        NotificationEvent.PaymentCancelEvent(event.orderId)
                )
        ),
                getFormattedString(R.string.noti_tts_payment_canceled_cash, event.originName.orEmpty(), event.amount.amount),
                forceShow = false,
                forceSound = false)
    }

    /**
     * When authRequired is false, every gate is skipped and the event can reach the user even
     * while logged out. forceShow and forceSound pass straight through to showNotification.
     */
    @com.squareup.otto.Subscribe
    fun onCustomNotificationEvent(event: CustomNotificationEvent) {
        ErrorReporter.log("NotiGenerator", "Received CustomNotification")
        if (event.authRequired) {
            if (!isLoggedIn) {
                ErrorReporter.log("NotiGenerator", "CustomNotification ignored: user not logged in")
                return
            }
            if (event.mainFeatureGrantRequired && !isMainFeatureGranted) {
                ErrorReporter.log("NotiGenerator", "CustomNotification ignored: main feature not granted")
                return
            }
            // The isLoggedIn check above guarantees an account here. The event lists the agent
            // statuses it targets, and any other status drops it.
            if (!event.agentStatues.contains(accountManager.getAccount()?.agentStatus)) {
                ErrorReporter.log("NotiGenerator", "CustomNotification ignored: agent status different")
                return
            }
        }
        // A notification is built only when the message or the description is non-empty. Otherwise
        // null is passed, so only the TTS text can come through, by the voice-only path. An event
        // uri opens through a plain ACTION_VIEW intent with no analytics event; without a uri the
        // default intent is used.
        showNotification(if (!event.message.isNullOrEmpty() || !event.description.isNullOrEmpty()) Notification(
                "extra",
                105,
                event.message,
                event.description,
                pendingIntent = if (event.uri != null) createPendingIntent(Intent(Intent.ACTION_VIEW, event.uri), null) else null,
                forceVibrate = event.forceVibrate
        ) else null, event.ttsContents, event.forceShow, event.forceSound)
    }

    /**
     * Only forced logouts notify; any other LogoutCause returns without a log line. Both when
     * expressions cover LocalForcedLogoutCause without an else, so every new cause value must be
     * added to each of them.
     */
    @com.squareup.otto.Subscribe
    fun onLogoutEvent(event: LogoutEvent) {
        val cause = event.cause as? LogoutCause.Forced
        if (cause != null) {
            ErrorReporter.log("NotiGenerator", "Received ForceLogout")
            showNotification(Notification(
                    "account",
                    104,
                    getString(R.string.noti_title_force_logout),
                    getString(when (cause.cause) {
                        LocalForcedLogoutCause.USER_INFO_CHANGED -> R.string.noti_text_force_logout_user_info_changed
                        LocalForcedLogoutCause.PARTNER_CHANGED -> R.string.noti_text_force_logout_partner_changed
                        LocalForcedLogoutCause.EMPLOYMENT_STATUS_CHANGED -> R.string.noti_text_force_logout_employment_status_changed
                        LocalForcedLogoutCause.UNAVAILABLE_USER -> R.string.noti_text_force_logout_unavailable_user
                        LocalForcedLogoutCause.UNAUTHORIZED -> R.string.noti_text_force_logout_unauthorized
                        LocalForcedLogoutCause.CROSS_APP_NOT_ALLOWED, LocalForcedLogoutCause.ETC -> R.string.noti_text_force_logout_undefined
                    }),
                    createPendingIntent(
                            LinkActivity.createIntent(context, DeepLinkRouter.buildLoginUri(context)),
                            NotificationEvent.ForcedLogoutEvent
                    )),
                    getString(when (cause.cause) {
                        LocalForcedLogoutCause.USER_INFO_CHANGED -> R.string.noti_tts_force_logout_user_info_changed
                        LocalForcedLogoutCause.PARTNER_CHANGED -> R.string.noti_tts_force_logout_partner_changed
                        LocalForcedLogoutCause.EMPLOYMENT_STATUS_CHANGED -> R.string.noti_tts_force_logout_employment_status_changed
                        LocalForcedLogoutCause.UNAVAILABLE_USER -> R.string.noti_tts_force_logout_unavailable_user
                        LocalForcedLogoutCause.UNAUTHORIZED -> R.string.noti_tts_force_logout_unauthorized
                        LocalForcedLogoutCause.CROSS_APP_NOT_ALLOWED -> R.string.noti_text_force_logout_undefined
                        LocalForcedLogoutCause.ETC -> R.string.noti_tts_force_logout_undefined
                    }),
                    forceShow = false,
                    forceSound = false)
        }
    }

    /**
     * The title puts the adjustment type in brackets before its name, so type A and name B give
     * "[A] B". With ttsContents null, showNotification plays the normal sound even under the VOICE
     * type, because playSound reduces to the sound preference.
     */
    @com.squareup.otto.Subscribe
    fun onMcashAdjustmentAddedEvent(event: McashAdjustmentAddedEvent) {
        ErrorReporter.log("NotiGenerator", "Received McashAdjustmentAdded")
        if (!isMainFeatureGranted) {
            ErrorReporter.log("NotiGenerator", "McashAdjustmentAdded ignored: cannot use main feature")
            return
        }
        if (!isAgentActive) {
            ErrorReporter.log("NotiGenerator", "McashAdjustmentAdded ignored: agent not working or resting")
            return
        }
        showNotification(Notification(
                mcashChannel,
                103,
                "[${event.adjustmentType}] ${event.adjustmentName}",
                getString(R.string.noti_text_mcash_adjustment_added),
                createPendingIntent(
                        LinkActivity.createIntent(context, DeepLinkRouter.buildAdjustmentUri(context)),
                        NotificationEvent.CashPolicyEvent
                )),
                ttsContents = null,
                forceShow = false,
                forceSound = false)
    }

    /**
     * Uses the same main-feature and active-status gates as adjustments, and the same mcash
     * channel and id 103.
     */
    @com.squareup.otto.Subscribe
    fun onMcashBalanceChangedEvent(event: McashBalanceChangedEvent) {
        ErrorReporter.log("NotiGenerator", "Received McashBalanceChanged")
        if (!isMainFeatureGranted) {
            ErrorReporter.log("NotiGenerator", "McashBalanceChanged ignored: cannot use main feature")
            return
        }
        if (!isAgentActive) {
            ErrorReporter.log("NotiGenerator", "McashBalanceChanged ignored: agent not working or resting")
            return
        }
        // Gives the category label. Every category not listed falls back to the etc string;
        // EI_PAYMENT and IACI_PAYMENT reuse the history filter labels.
        val mainCategory = getString(when (event.mainCategory) {
            McashMainCategoryDto.MCASH_TRANSACTION -> R.string.mcash_entry_main_category_mcash_transaction
            McashMainCategoryDto.DELIVERY_FEE -> R.string.mcash_entry_main_category_delivery_fee
            McashMainCategoryDto.CLIENT_CHARGE -> R.string.mcash_entry_main_category_client_charge
            McashMainCategoryDto.LEASE -> R.string.mcash_entry_main_category_lease
            McashMainCategoryDto.RENTAL -> R.string.mcash_entry_main_category_rental
            McashMainCategoryDto.STATION_FEE -> R.string.mcash_entry_main_category_station_fee
            McashMainCategoryDto.COMPENSATION_FOR_DAMAGES -> R.string.mcash_entry_main_category_compensation_for_damages
            McashMainCategoryDto.FINE -> R.string.mcash_entry_main_category_fine
            McashMainCategoryDto.POST_ADJUSTMENT -> R.string.mcash_entry_main_category_post_adjustment
            McashMainCategoryDto.GIVE_UP_ORDER_FEE -> R.string.mcash_entry_main_category_give_up_order
            McashMainCategoryDto.CANCEL_ORDER_FEE -> R.string.mcash_entry_main_category_cancel_order_fee
            McashMainCategoryDto.EI_PAYMENT -> R.string.mcash_history_filter_dialog_type_employment_insurance
            McashMainCategoryDto.IACI_PAYMENT -> R.string.mcash_history_filter_dialog_type_injury_insurance
            else -> R.string.mcash_entry_main_category_etc
        })
        // The title fills the category label and the deposit or withdraw label into one template.
        // The entry-type when has no else, so it must list every McashEntryTypeDto value.
        val title = getFormattedString(R.string.noti_title_mcash_balance_changed, mainCategory, getString(when (event.entryType) {
            McashEntryTypeDto.DEPOSIT -> R.string.mcash_entry_type_deposit
            McashEntryTypeDto.WITHDRAW -> R.string.mcash_entry_type_withdraw
        }))
        val description = event.description
        // appendJosa chooses between the two postfix strings for the description. Any exception it
        // throws falls back to the bare description, so the notification is still shown.
        val breakDescription = try {
            net.fenvinex.android.lastmile.common.util.JosaHelper.appendJosa(description,
                    getString(R.string.mcash_entry_main_category_by_postfix_ro),
                    getString(R.string.mcash_entry_main_category_by_postfix_uro))
        } catch (ignored: Exception) {
            description
        }
        // Carries no TTS text and opens the history screen on tap, logging CashBalanceEvent.
        showNotification(Notification(
                mcashChannel,
                103,
                title,
                getFormattedString(R.string.noti_text_mcash_balance_changed, breakDescription),
                createPendingIntent(
                        LinkActivity.createIntent(context, DeepLinkRouter.buildHistoryUri(context)),
                        NotificationEvent.CashBalanceEvent
                )),
                ttsContents = null,
                forceShow = false,
                forceSound = false)
    }

    /**
     * Has no gates. The spoken text reuses the body string, and with a null pendingIntent
     * showNotification uses the default LinkActivity intent.
     */
    @com.squareup.otto.Subscribe
    fun onOrderFilteringChangedEvent(event: OrderFilteringChangedEvent) {
        showNotification(Notification(
                "extra",
                105,
                getString(if (event.enabled) R.string.noti_title_order_filtering_on else R.string.noti_title_order_filtering_off),
                getString(if (event.enabled) R.string.noti_text_order_filtering_on else R.string.noti_text_order_filtering_off),
                pendingIntent = null
        ),
                getString(if (event.enabled) R.string.noti_text_order_filtering_on else R.string.noti_text_order_filtering_off),
                forceShow = false,
                forceSound = false)
    }

    /**
     * Returns made by this device are dropped first; the usual feature and active-status gates
     * apply after that.
     */
    @com.squareup.otto.Subscribe
    fun onOrderReturnRequestedEvent(event: OrderReturnRequestedEvent) {
        ErrorReporter.log("NotiGenerator", "Received OrderReturn")
        if (event.sentByMe) {
            ErrorReporter.log("NotiGenerator", "OrderReturn ignored: sent by me")
            return
        }
        if (!isMainFeatureGranted) {
            ErrorReporter.log("NotiGenerator", "OrderReturn ignored: cannot use main feature")
            return
        }
        if (!isAgentActive) {
            ErrorReporter.log("NotiGenerator", "OrderReturn ignored: agent not working or resting")
            return
        }
        // Uses the company name when it is non-empty, else eupMyunDong, else an empty string. The
        // notify methods below build the origin name the same way from the order's origin.
        val originName = (if (!event.companyName.isNullOrEmpty()) event.companyName else event.eupMyunDong).orEmpty()
        showNotification(Notification(
                myOrderChannel,
                102,
                getString(R.string.noti_title_order_return_by_others),
                getFormattedString(R.string.noti_text_order_return_by_others, originName),
                createPendingIntent(
                        LinkActivity.createIntent(context, DeepLinkRouter.buildOrderDetailUri(context, event.orderId, true)),
                        NotificationEvent.OrderReturnEvent(event.orderId)
                )
        ),
                getFormattedString(R.string.noti_tts_order_return_by_others, originName),
                forceShow = false,
                forceSound = false)
    }

    /**
     * Nothing happens without an account. The filters are tried in this order and only the first
     * match notifies, so an event that satisfies several of them is reported only as the earliest
     * kind. Each branch forwards sentByMe so the notify method can drop changes made on this
     * device.
     */
    @com.squareup.otto.Subscribe
    fun onOrderStatusChangedEvent(event: OrderStatusChangedEvent) {
        val agent = accountManager.getAccount() ?: return
        if (OrderStatusFiltersKt.isOrderReleased(event, agent)) {
            notifyOrderUnassigned(event.order, sentByMe = event.sentByMe)
        } else if (OrderStatusFiltersKt.isOrderAccepted(event, agent)) {
            notifyOrderAssigned(event.order, sentByMe = event.sentByMe)
        } else if (OrderStatusFiltersKt.isOrderPickUpUndone(event, agent)) {
            notifyOrderUndoPickedUp(event.order, sentByMe = event.sentByMe)
        } else if (OrderStatusFiltersKt.isOrderPickedUp(event, agent)) {
            notifyOrderPickedUp(event.order, sentByMe = event.sentByMe)
        } else if (OrderStatusFiltersKt.isOrderDelivered(event, agent)) {
            notifyOrderDelivered(event.order, sentByMe = event.sentByMe)
        } else if (OrderStatusFiltersKt.isOrderCanceled(event, agent)) {
            notifyOrderCanceled(event.order, sentByMe = event.sentByMe)
        }
    }

    /**
     * Notifies that another party unassigned the order. Unlike the other notify methods, a tap
     * opens the in-progress order list rather than the order detail, with the order attached as
     * the serializable "order" extra, and logs DispatchCancelEvent.
     */
    private fun notifyOrderUnassigned(order: OrderDto, sentByMe: Boolean) {
        ErrorReporter.log("NotiGenerator", "Received OrderUnassigned")
        if (sentByMe) {
            ErrorReporter.log("NotiGenerator", "OrderUnassigned ignored: sent by me")
            return
        }
        if (!isMainFeatureGranted) {
            ErrorReporter.log("NotiGenerator", "OrderUnassigned ignored: cannot use main feature")
            return
        }
        if (!isAgentActive) {
            ErrorReporter.log("NotiGenerator", "OrderUnassigned ignored: agent not working or resting")
            return
        }
        val originName = (if (!order.origin.companyName.isNullOrEmpty()) order.origin.companyName else order.origin.address.eupMyunDong).orEmpty()
        showNotification(Notification(
                myOrderChannel,
                102,
                getString(R.string.noti_title_order_unassigned_by_others),
                getFormattedString(R.string.noti_text_order_unassigned_by_others, originName),
                createPendingIntent(
                        LinkActivity.createIntent(context, DeepLinkRouter.buildInProgressOrderUri(context, true), Bundle().apply {
                            putSerializable("order", order)
                        }),
                        NotificationEvent.DispatchCancelEvent(order.id)
                )
        ),
                getFormattedString(R.string.noti_tts_order_unassigned_by_others, originName),
                forceShow = false,
                forceSound = false)
    }

    /**
     * An assignment made by this device is not dropped here. It skips the feature and
     * active-status gates and passes only TTS text with no notification. That text is spoken only
     * when sound is on and the type is VOICE; otherwise showNotification returns false and nothing
     * appears.
     */
    private fun notifyOrderAssigned(order: OrderDto, sentByMe: Boolean) {
        ErrorReporter.log("NotiGenerator", "Received OrderAssigned")
        val notification: Notification?
        val tts: String?
        if (sentByMe) {
            notification = null
            tts = getString(R.string.noti_tts_order_assigned_by_me)
        } else {
            if (!isMainFeatureGranted) {
                ErrorReporter.log("NotiGenerator", "OrderAssigned ignored: cannot use main feature")
                return
            }
            if (!isAgentActive) {
                ErrorReporter.log("NotiGenerator", "OrderAssigned ignored: agent not working or resting")
                return
            }
            val originName = (if (!order.origin.companyName.isNullOrEmpty()) order.origin.companyName else order.origin.address.eupMyunDong).orEmpty()
            // An assignment by another party gets a full notification, opening the order detail
            // with the order attached and logging DispatchEvent.
            notification = Notification(
                    myOrderChannel,
                    102,
                    getString(R.string.noti_title_order_assigned_by_others),
                    getFormattedString(R.string.noti_text_order_assigned_by_others, originName),
                    createPendingIntent(
                            LinkActivity.createIntent(context, DeepLinkRouter.buildOrderDetailUri(context, order.id, true), Bundle().apply {
                                putSerializable("order", order)
                            }),
                            NotificationEvent.DispatchEvent(order.id)
                    ))
            tts = getFormattedString(R.string.noti_tts_order_assigned_by_others, originName)
        }
        showNotification(notification, tts, forceShow = false, forceSound = false)
    }

    /**
     * Reports a pickup by another party. It uses the same gates as the other notify methods, opens
     * the order detail with the order attached and logs PickupEvent.
     */
    private fun notifyOrderPickedUp(order: OrderDto, sentByMe: Boolean) {
        ErrorReporter.log("NotiGenerator", "Received OrderPickedUp")
        if (sentByMe) {
            ErrorReporter.log("NotiGenerator", "OrderPickedUp ignored: sent by me")
            return
        }
        if (!isMainFeatureGranted) {
            ErrorReporter.log("NotiGenerator", "OrderPickedUp ignored: cannot use main feature")
            return
        }
        if (!isAgentActive) {
            ErrorReporter.log("NotiGenerator", "OrderPickedUp ignored: agent not working or resting")
            return
        }
        val originName = (if (!order.origin.companyName.isNullOrEmpty()) order.origin.companyName else order.origin.address.eupMyunDong).orEmpty()
        showNotification(Notification(
                myOrderChannel,
                102,
                getString(R.string.noti_title_order_picked_up_by_others),
                getFormattedString(R.string.noti_text_order_picked_up_by_others, originName),
                createPendingIntent(
                        LinkActivity.createIntent(context, DeepLinkRouter.buildOrderDetailUri(context, order.id, true), Bundle().apply {
                            putSerializable("order", order)
                        }),
                        NotificationEvent.PickupEvent(order.id)
                )
        ),
                getFormattedString(R.string.noti_tts_order_picked_up_by_others, originName),
                forceShow = false,
                forceSound = false)
    }

    /**
     * Reports a delivery by another party, logging CompletedEvent on tap; the gates and order
     * detail target are the same as for pickup.
     */
    private fun notifyOrderDelivered(order: OrderDto, sentByMe: Boolean) {
        ErrorReporter.log("NotiGenerator", "Received OrderDelivered")
        if (sentByMe) {
            ErrorReporter.log("NotiGenerator", "OrderDelivered ignored: sent by me")
            return
        }
        if (!isMainFeatureGranted) {
            ErrorReporter.log("NotiGenerator", "OrderDelivered ignored: cannot use main feature")
            return
        }
        if (!isAgentActive) {
            ErrorReporter.log("NotiGenerator", "OrderDelivered ignored: agent not working or resting")
            return
        }
        val originName = (if (!order.origin.companyName.isNullOrEmpty()) order.origin.companyName else order.origin.address.eupMyunDong).orEmpty()
        showNotification(Notification(
                myOrderChannel,
                102,
                getString(R.string.noti_title_order_delivered_by_others),
                getFormattedString(R.string.noti_text_order_delivered_by_others, originName),
                createPendingIntent(
                        LinkActivity.createIntent(context, DeepLinkRouter.buildOrderDetailUri(context, order.id, true), Bundle().apply {
                            putSerializable("order", order)
                        }),
                        NotificationEvent.CompletedEvent(order.id)
                )
        ),
                getFormattedString(R.string.noti_tts_order_delivered_by_others, originName),
                forceShow = false,
                forceSound = false)
    }

    /**
     * Reports a cancellation by another party, logging OrderCancelEvent on tap; the gates and
     * order detail target are the same as for pickup.
     */
    private fun notifyOrderCanceled(order: OrderDto, sentByMe: Boolean) {
        ErrorReporter.log("NotiGenerator", "Received OrderCanceled")
        if (sentByMe) {
            ErrorReporter.log("NotiGenerator", "OrderCanceled ignored: sent by me")
            return
        }
        if (!isMainFeatureGranted) {
            ErrorReporter.log("NotiGenerator", "OrderCanceled ignored: cannot use main feature")
            return
        }
        if (!isAgentActive) {
            ErrorReporter.log("NotiGenerator", "OrderCanceled ignored: agent not working or resting")
            return
        }
        val originName = (if (!order.origin.companyName.isNullOrEmpty()) order.origin.companyName else order.origin.address.eupMyunDong).orEmpty()
        showNotification(Notification(
                myOrderChannel,
                102,
                getString(R.string.noti_title_order_canceled_by_others),
                getFormattedString(R.string.noti_text_order_canceled_by_others, originName),
                createPendingIntent(
                        LinkActivity.createIntent(context, DeepLinkRouter.buildOrderDetailUri(context, order.id, true), Bundle().apply {
                            putSerializable("order", order)
                        }),
                        NotificationEvent.OrderCancelEvent(order.id)
                )
        ),
                getFormattedString(R.string.noti_tts_order_canceled_by_others, originName),
                forceShow = false,
                forceSound = false)
    }

    /**
     * Undoing a pickup logs OrderReturnedEvent, which is a different event from the
     * OrderReturnEvent that onOrderReturnRequestedEvent uses.
     */
    private fun notifyOrderUndoPickedUp(order: OrderDto, sentByMe: Boolean) {
        ErrorReporter.log("NotiGenerator", "Received OrderUndoPickedUp")
        if (sentByMe) {
            ErrorReporter.log("NotiGenerator", "OrderUndoPickedUp ignored: sent by me")
            return
        }
        if (!isMainFeatureGranted) {
            ErrorReporter.log("NotiGenerator", "OrderUndoPickedUp ignored: cannot use main feature")
            return
        }
        if (!isAgentActive) {
            ErrorReporter.log("NotiGenerator", "OrderUndoPickedUp ignored: agent not working or resting")
            return
        }
        val originName = (if (!order.origin.companyName.isNullOrEmpty()) order.origin.companyName else order.origin.address.eupMyunDong).orEmpty()
        showNotification(Notification(
                myOrderChannel,
                102,
                getString(R.string.noti_title_order_undo_picked_up_by_others),
                getFormattedString(R.string.noti_text_order_undo_picked_up_by_others, originName),
                createPendingIntent(
                        LinkActivity.createIntent(context, DeepLinkRouter.buildOrderDetailUri(context, order.id, true), Bundle().apply {
                            putSerializable("order", order)
                        }),
                        NotificationEvent.OrderReturnedEvent(order.id)
                )
        ),
                getFormattedString(R.string.noti_tts_order_undo_picked_up_by_others, originName),
                forceShow = false,
                forceSound = false)
    }

    /**
     * Besides the usual gates, the order's assigned agent id must equal the account's agentId;
     * otherwise the update is not for this agent and is dropped.
     */
    @com.squareup.otto.Subscribe
    fun onOrderUpdatedEvent(event: OrderUpdatedEvent) {
        ErrorReporter.log("NotiGenerator", "Received OrderUpdated")
        if (event.sentByMe) {
            ErrorReporter.log("NotiGenerator", "OrderUpdated ignored: sent by me")
            return
        }
        if (!isMainFeatureGranted) {
            ErrorReporter.log("NotiGenerator", "OrderUpdated ignored: cannot use main feature")
            return
        }
        if (!isAgentActive) {
            ErrorReporter.log("NotiGenerator", "OrderUpdated ignored: agent not working or resting")
            return
        }
        if (event.order.assignedAgent?.id != accountManager.getAccount()?.agentId) {
            ErrorReporter.log("NotiGenerator", "OrderUpdated ignored: not assigned for me")
            return
        }
        // Fields are sorted by priority, merged into MergedOrderField values and deduplicated with
        // toSet, which keeps first-seen order. The field with the lowest priority value therefore
        // leads, and fields that merge to equal values appear once. Each value is then turned into
        // display text.
        val f = event.updatedFields
                .sortedWith(ModifiableOrderFieldComparator())
                .map { MergedOrderField.from(it) }
                .toSet()
                .map { it.toString(context) }
        // Example: fields rendered as A, B and C join to "A, B, C". appendJosa then picks between
        // the two suffix strings for that text, and on any exception the plain joined text is
        // kept.
        var contents = f.joinToString(separator = ", ")
        try {
            contents = net.fenvinex.android.lastmile.common.util.JosaHelper.appendJosa(contents,
                    getString(R.string.order_updates_suffix_ga),
                    getString(R.string.order_updates_suffix_yi))
        } catch (ignored: Exception) {
        }
        // The TTS names only the first field. With three fields it uses the multiple template with
        // the first field and 2 for the rest; with one field it uses the single template.
        showNotification(Notification(
                myOrderChannel,
                102,
                getString(R.string.noti_title_order_updated_by_others),
                getFormattedString(R.string.noti_text_order_updated_by_others, event.originName.orEmpty(), contents),
                createPendingIntent(
                        LinkActivity.createIntent(context, DeepLinkRouter.buildOrderDetailUri(context, event.order.id, true), Bundle().apply {
                            putSerializable("order", event.order)
                        }),
                        NotificationEvent.OrderChangeEvent(event.order.id)
                )
        ),
                if (f.size > 1) getFormattedString(R.string.noti_tts_order_updated_by_others_multiple, event.originName.orEmpty(), f.first(), f.size - 1) else getFormattedString(R.string.noti_tts_order_updated_by_others_single, event.originName.orEmpty(), f.first()),
                forceShow = false,
                forceSound = false)
    }

    /**
     * Stricter than the my-order gates: it needs the submitted-order feature and ON_DUTY, so
     * agents in REJECTING_ORDERS get nothing.
     */
    @com.squareup.otto.Subscribe
    fun onSubmittedDistanceOrderAdded(event: SubmittedOrderAddedEvent) {
        ErrorReporter.log("NotiGenerator", "Received SubmittedDistanceOrderAdded")
        if (!isSubmittedOrderFeatureGranted) {
            ErrorReporter.log("NotiGenerator", "SubmittedDistanceOrderAdded ignored: cannot use order feature")
            return
        }
        if (!isOnDuty) {
            ErrorReporter.log("NotiGenerator", "SubmittedDistanceOrderAdded ignored: agent not working")
            return
        }
        val alarmFilter = localConfig.orderSubmittedAlarmFilter
        // mixed means the filter lets both managed and shared orders through, so the texts must
        // say which kind arrived; SHARED and MANAGED each pass only one kind. These when
        // expressions have no else, so a new filter value needs a case here and below.
        val mixed = when (alarmFilter) { // exhaustive
            OrderSubmittedAlarmFilter.ALL,
            OrderSubmittedAlarmFilter.MANAGED_ALL_SHARED_SELECTIVE -> true
            OrderSubmittedAlarmFilter.SHARED,
            OrderSubmittedAlarmFilter.MANAGED -> false
        }
        // skip ex-assigned orders
        event.orders.filterNot { it.exAssigned }
                .run {
                    // MANAGED_ALL_SHARED_SELECTIVE always keeps managed orders and keeps shared
                    // ones only while the last pending-list tab is not MANAGED. Example: with a
                    // managed order M and a shared order S and that tab on MANAGED, only M
                    // remains.
                    return@run when (alarmFilter) { // exhaustive
                        OrderSubmittedAlarmFilter.ALL -> this
                        OrderSubmittedAlarmFilter.MANAGED -> filter { it.managed }
                        OrderSubmittedAlarmFilter.SHARED -> filterNot { it.managed }
                        OrderSubmittedAlarmFilter.MANAGED_ALL_SHARED_SELECTIVE -> {
                            val tab = localConfig.lastPendingOrderListTab
                            filter { it.managed || tab != PendingOrderListTab.MANAGED }
                        }
                    }
                }
                .let {
                    // run and let are inline, so this return leaves onSubmittedDistanceOrderAdded
                    // itself; no notification is made when filtering removes every order.
                    if (it.isEmpty()) {
                        return
                    }
                    // A single order gets a detailed message with its origin name; under a mixed
                    // filter, that order decides between the managed and shared variants. A tap
                    // opens the pending list when the preference asks for it, else that order's
                    // detail.
                    val loneNoti = it.size == 1
                    val par = if (loneNoti) {
                        val first = it.first()
                        val origin = first.order.origin
                        val originName = (if (!origin.companyName.isNullOrEmpty()) origin.companyName else origin.address.eupMyunDong).orEmpty()
                        Triple(
                                getString(R.string.noti_title_order_submitted),
                                if (!mixed) getFormattedString(R.string.noti_text_order_submitted, originName) else getFormattedString(if (first.managed) R.string.noti_text_order_submitted_managed else R.string.noti_text_order_submitted_shared, originName),
                                if (!mixed) getFormattedString(R.string.noti_tts_order_submitted, originName) else getFormattedString(if (first.managed) R.string.noti_tts_order_submitted_managed else R.string.noti_tts_order_submitted_shared, originName)
                        ) to
                                if (localConfig.isMoveToListWhenSubmittedNotificationClicked) DeepLinkRouter.buildPendingOrderUri(context, true) else DeepLinkRouter.buildOrderDetailUri(context, first.order.id, true)
                    } else {
                        val size = it.size
                        // Several orders get a count message. Under a mixed filter the string pair
                        // depends on which kinds are present: both kinds give the mixed pair, so 2
                        // managed and 1 shared give the mixed strings filled with 3. The last else
                        // needs neither kind, which only an empty list could produce, and empty
                        // lists have already returned.
                        val msgPair = if (!mixed) {
                            R.string.noti_text_orders_submitted to R.string.noti_tts_orders_submitted
                        } else {
                            val managed = it.any { it.managed }
                            val shared = it.any { !it.managed }
                            if (managed && shared) {
                                R.string.noti_text_orders_submitted_mixed to R.string.noti_tts_orders_submitted_mixed
                            } else if (managed) {
                                R.string.noti_text_orders_submitted_managed to R.string.noti_tts_orders_submitted_managed
                            } else if (shared) {
                                R.string.noti_text_orders_submitted_shared to R.string.noti_tts_orders_submitted_shared
                            } else {
                                return
                            }
                        }
                        // par pairs the title, text and TTS triple with the deep-link uri; the
                        // multi-order link always opens the pending list.
                        Triple(
                                getString(R.string.noti_title_orders_submitted),
                                getFormattedString(msgPair.first, size),
                                getFormattedString(msgPair.second, size)
                        ) to DeepLinkRouter.buildPendingOrderUri(context, true)
                    }
                    // Posts on the new-order channel with id 101. The analytics event carries the
                    // ids of the orders left after filtering only.
                    showNotification(Notification(
                            newOrderChannel,
                            101,
                            par.first.first,
                            par.first.second,
                            createPendingIntent(
                                    LinkActivity.createIntent(context, par.second),
                                    NotificationEvent.NewOrdersEvent(it.map { it.order.id }.toTypedArray())
                            )
                    ),
                            par.first.third,
                            forceShow = false,
                            forceSound = false)
                }
    }

    @Synchronized
    override fun onEnter() {
        if (!registered) {
            return
        }
        registered = false
        bus.unregister(this)
    }

    /**
     * Registers at most once; a second onExit with no onEnter in between returns early.
     */
    @Synchronized
    override fun onExit() {
        if (registered) {
            return
        }
        registered = true
        bus.register(this)
    }

}
