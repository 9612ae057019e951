/*
 * Gives typed access to the app's settings kept in the default SharedPreferences and turns changes
 * to them into Otto bus events. The single implementation, built through the companion create
 * function, reads each value on demand with a fixed fallback. Enums are decoded by name, integers
 * use negative sentinels and structured values are JSON read through Moshi. The few writable
 * values are saved with an asynchronous edit. Once onExit has run, a change listener posts typed
 * events at once for certain keys and feeds a generic PreferenceChangedEvent into a subject that
 * forwards at most one per ten seconds; onEnter detaches the listener again.
 */
package com.melvarel.agentapp.v3.common.service

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.melvarel.agentapp.v3.common.model.AlarmSoundType
import com.melvarel.agentapp.v3.common.model.AppTheme
import com.melvarel.agentapp.v3.common.model.MapType
import com.melvarel.agentapp.v3.common.model.NavigationType
import com.melvarel.agentapp.v3.common.model.OrderClaimMethod
import com.melvarel.agentapp.v3.common.model.OrderDetailEntry
import com.melvarel.agentapp.v3.common.model.OrderListItemOption
import com.melvarel.agentapp.v3.common.model.OrderSortType
import com.melvarel.agentapp.v3.common.model.OrderSubmittedAlarmFilter
import com.melvarel.agentapp.v3.common.model.SharedOrderFilterRange
import com.melvarel.agentapp.v3.common.model.event.DirectDeliveryOrderActiveEvent
import com.melvarel.agentapp.v3.common.model.event.FilterUpdatedEvent
import com.melvarel.agentapp.v3.common.model.event.MainAddressTypeChangedEvent
import com.melvarel.agentapp.v3.common.model.event.OrderClaimMethodChangedEvent
import com.melvarel.agentapp.v3.common.model.event.OrderListItemOptionChanged
import com.melvarel.agentapp.v3.common.model.event.OrderSortTypeChangedEvent
import com.melvarel.agentapp.v3.common.model.event.PreferenceChangedEvent
import com.melvarel.agentapp.v3.component.order.list.content.completed.CompletedOrderListTab
import com.melvarel.agentapp.v3.component.order.list.content.inprogress.InprogressOrderListTab
import com.melvarel.agentapp.v3.component.order.list.content.pending.PendingOrderListTab
import app.model.AddressType
import core.app.android.common.data.settings.model.FontSize
import core.app.android.common.data.settings.prefs.getConvertedValue
import core.app.android.common.data.settings.prefs.getEnumValue
import core.app.android.common.data.settings.prefs.getRequiredEnum
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.architecture.core.MoshiFactory
import net.fenvinex.android.lastmile.common.base.LifecycleCallbacks
import java.util.concurrent.TimeUnit

/**
 * Mostly read-only settings plus a few writable fields; the LifecycleCallbacks hooks control when
 * change events are produced, as the implementation below shows.
 */
interface AppPreferences : LifecycleCallbacks {

    val isAlarmVibrate: Boolean

    val isAlarmSound: Boolean

    val alarmSoundType: AlarmSoundType

    val isMapGeofencingEnabled: Boolean

    val isAccidentFrequencyZonesDisplayed: Boolean

    var navigation: NavigationType

    var prevSelectedNavigation: NavigationType

    val orderDetailEntries: List<OrderDetailEntry>

    val orderClaimMethod: OrderClaimMethod

    val orderSubmittedAlarmFilter: OrderSubmittedAlarmFilter

    val isPushEnabled: Boolean

    val mainAddressType: AddressType

    val pendingOrderSortType: OrderSortType

    val sharedFilterRange: SharedOrderFilterRange

    val pendingOrderListItemOption: OrderListItemOption

    val isDirectDeliveryOrderActive: Boolean

    val appTheme: AppTheme

    val fontSize: FontSize

    val inprogressOrderListItemOption: OrderListItemOption

    val completedOrderListItemOption: OrderListItemOption

    val isSubmittedOrderNotificationTickerEnabled: Boolean

    val isMoveToListWhenSubmittedNotificationClicked: Boolean

    val isMyOrderNotificationTickerEnabled: Boolean

    val isMcashNotificationTickerEnabled: Boolean

    val mapType: MapType

    /**
     * Reads 0 until a value has been written.
     */
    var periodOfTemporaryDialogHidden: Long

    /**
     * The three last-tab fields read null when nothing is stored, and assigning null removes the
     * stored entry.
     */
    var lastPendingOrderListTab: PendingOrderListTab?

    var lastInprogressOrderListTab: InprogressOrderListTab?

    var lastCompletedOrderListTab: CompletedOrderListTab?

    var lastAlarmViewY: Int?

    var isDoNotLookAgainDirectDeliveryDialog: Boolean

    companion object FACTORY {

        /**
         * Each call builds a new implementation with its own listener, subject and subscription,
         * so an instance produces change events only after its own onExit has been called.
         */
        fun create(context: Context, bus: com.squareup.otto.Bus): AppPreferences {
            return AppPreferencesImpl(context, bus)
        }
    }

    /**
     * The context is captured only by the lazy initializer of preferencesLazy and is not kept as a
     * property.
     */
    private class AppPreferencesImpl(context: Context, private val bus: com.squareup.otto.Bus) : AppPreferences {

        companion object {
            /**
             * Constants exist for only some keys; others appear as string literals at their use
             * sites. A renamed key must be changed in its getter or setter, in preferenceKeys and
             * in the listener's when branch.
             */
            private val KEY_ALARM_SOUND_TYPE = "alarm_sound_type"
            private val KEY_MAP_TYPE = "map_type"
            private val KEY_MAP_GEOFENCING = "map_geofencing"
            private val KEY_MAP_DISPLAY_ACCIDENT_FREQUENCY_ZONES = "map_display_accident_frequency_zones"
            private val KEY_FONT_SIZE = "font_size"
            private val KEY_APP_THEME = "app_theme"
            private val KEY_PENDING_ORDER_SORT_TYPE = "pending_order_sort_type"
            private val KEY_SHARED_FILTER_RANGE = "shared_filter_range"

            private val KEY_ORDER_CLAIM_METHOD = "order_claim_method"
            /**
             * Registers an adapter so that decoding CompletedOrderListTab from JSON maps any
             * unknown name to ALL instead of failing; other types use the adapters MoshiFactory
             * provides.
             */
            private val moshi = MoshiFactory.buildMoshi {
                add(
                    CompletedOrderListTab::class.java,
                    EnumJsonAdapter.create(CompletedOrderListTab::class.java)
                        .withUnknownFallback(CompletedOrderListTab.ALL)
                )
            }

            /**
             * Built on the first read of orderDetailEntries and then reused, unlike the
             * OrderListItemOption adapters, which are requested on every read.
             */
            private val orderDetailEntriesAdapter: JsonAdapter<List<OrderDetailEntry>> by lazy {
                moshi.adapter(Types.newParameterizedType(List::class.java, OrderDetailEntry::class.java))
            }

            private val KEY_DIRECT_DELIVERY_ORDER_ACTIVE = "direct_delivery_order_active"
            private val KEY_ORDER_DETAIL_ENTRIES = "order_detail_entries"
            private val KEY_COMPLETED_ORDER_LIST_ITEM_OPTION = "completed_order_list_item_option"
            private val KEY_MOVE_TO_LIST_WHEN_SUBMITTED_NOTIFICATION_CLICKED =
                "move_to_list_when_submitted_notification_clicked"
            private val KEY_PERIOD_OF_TEMPORARY_DIALOG_HIDDEN = "period_of_temporary_dialog_hidden"
            private val KEY_LAST_PENDING_ORDER_LIST_TAB = "last_pending_order_list_tab"

            /**
             * Keys whose change triggers the throttled PreferenceChangedEvent.
             * prev_selected_navigation, direct_delivery_order_active, the last-tab keys,
             * last_alarm_view_y, period_of_temporary_dialog_hidden and
             * do_not_look_again_direct_delivery_dialog are absent, so writing them posts no
             * generic event.
             */
            private val preferenceKeys = setOf(
                "pending_order_sort_type",
                "shared_filter_range",
                "main_address_type",
                "pending_order_list_item_option",
                "inprogress_order_list_item_option",
                "completed_order_list_item_option",
                "move_to_list_when_submitted_notification_clicked",
                "order_claim_method",
                "navigation",
                "map_type",
                "map_geofencing",
                "map_display_accident_frequency_zones",
                "font_size",
                "app_theme",
                "push",
                "order_submitted_alarm_filter",
                "alarm_vibrate",
                "alarm_sound",
                "alarm_sound_type",
                "order_detail_entries",
                "submitted_order_notification_ticker_enabled",
                "my_order_notification_ticker_enabled",
                "mcash_notification_ticker_enabled"
            )
        }

        /**
         * Subscription of the throttled forwarder, replaced each time onExit starts listening.
         */
        private var eventDisposable: Disposable? = null

        /**
         * Written only under synchronized(this); true while the change listener is registered.
         */
        @Volatile
        private var isListening: Boolean = false

        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * Collects PreferenceChangedEvent emissions from the listener; a PublishSubject replays
         * nothing, so emissions made while no subscriber exists are lost.
         */
        private val eventSubject: PublishSubject<Any> = PublishSubject.create<Any>()

        /**
         * The SharedPreferences instance is fetched on first access, not at construction.
         */
        private val preferencesLazy = lazy { PreferenceManager.getDefaultSharedPreferences(context) }

        private val preferences: SharedPreferences
            get() = preferencesLazy.value

        /**
         * Kept in a field because SharedPreferences holds registered listeners weakly; a listener
         * created only at registration time could be garbage collected and stop firing.
         */
        private val preferenceListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
            override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
                // A null key matches neither the set nor any when branch, so nothing is posted for
                // it.
                if (preferenceKeys.contains(key)) {
                    eventSubject.onNext(PreferenceChangedEvent)
                }

                // Typed events are posted at once, not throttled, and carry the value re-read
                // through the getters, so they reflect what is stored when the listener runs. One
                // key can produce both: changing shared_filter_range posts FilterUpdatedEvent now
                // and a PreferenceChangedEvent at the end of the ten-second window.
                when (key) {
                    KEY_SHARED_FILTER_RANGE -> postBusEvent(FilterUpdatedEvent(sharedFilterRange))
                    KEY_PENDING_ORDER_SORT_TYPE -> {
                        postBusEvent(OrderSortTypeChangedEvent(pendingOrderSortType))
                        // Besides the bus event, a SortEvent carrying the sort type's sortName is
                        // sent through OrderListEvent.
                        OrderListEvent.SortEvent(pendingOrderSortType.sortName).send()
                    }
                    "main_address_type" -> postBusEvent(MainAddressTypeChangedEvent(mainAddressType))
                    "pending_order_list_item_option" -> postBusEvent(
                        OrderListItemOptionChanged.Pending(pendingOrderListItemOption)
                    )
                    "inprogress_order_list_item_option" -> postBusEvent(
                        OrderListItemOptionChanged.Inprogress(inprogressOrderListItemOption)
                    )
                    KEY_COMPLETED_ORDER_LIST_ITEM_OPTION -> postBusEvent(
                        OrderListItemOptionChanged.Completed(completedOrderListItemOption)
                    )
                    KEY_ORDER_CLAIM_METHOD -> postBusEvent(OrderClaimMethodChangedEvent(orderClaimMethod))
                    // This key is not in preferenceKeys, so only this typed event follows a
                    // change.
                    KEY_DIRECT_DELIVERY_ORDER_ACTIVE -> postBusEvent(
                        DirectDeliveryOrderActiveEvent(isDirectDeliveryOrderActive)
                    )
                }
            }
        }

        /**
         * Stops listening: returns early unless onExit has run, otherwise unregisters the
         * listener. The throttled subscription is left as it is, so an event already waiting in
         * the current window can still be posted.
         */
        override fun onEnter() {
            synchronized(this) {
                if (!isListening) {
                    return
                }
                isListening = false
                preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
            }
        }

        /**
         * Starts listening; a repeated call while already listening returns early, so the listener
         * is registered at most once.
         */
        override fun onExit() {
            synchronized(this) {
                if (isListening) {
                    return
                }
                isListening = true
                // Any earlier subscription is disposed first, so at most one forwarder posts to
                // the bus. throttleLast emits only the latest event of each 10000 ms window, so
                // five changes within ten seconds give one PreferenceChangedEvent at the window's
                // end; it emits on RxJava's computation scheduler, hence the forward through
                // postBusEvent.
                eventDisposable?.dispose()
                // Forwards the collected preference change events to the bus
                eventDisposable = eventSubject
                    .throttleLast(10000, TimeUnit.MILLISECONDS)
                    .subscribe(
                        { event -> postBusEvent(event) },
                        { e -> CrashReporter.invokeCrash(e) }
                    )
                // Registered after the forwarder exists, so the first change already has a
                // subscriber for its generic event.
                preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
            }
        }

        // Bus events are always delivered on the main thread
        private fun postBusEvent(event: Any) {
            // Off the main thread the post is queued on the main looper and runs later; on it, the
            // bus is called synchronously before this returns.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post { bus.post(event) }
            } else {
                bus.post(event)
            }
        }

        override val isAlarmVibrate: Boolean
            get() {
                // Alarm vibration and alarm sound both read true when never set.
                return preferences.getBoolean("alarm_vibrate", true)
            }

        override val isAlarmSound: Boolean
            get() {
                return preferences.getBoolean("alarm_sound", true)
            }

        override val alarmSoundType: AlarmSoundType
            get() {
                // getRequiredEnum receives the enum class, the key and a fallback constant, here
                // AlarmSoundType.DEFAULT.
                return preferences.getRequiredEnum(
                    AlarmSoundType::class.java,
                    KEY_ALARM_SOUND_TYPE,
                    AlarmSoundType.DEFAULT
                )
            }

        override val isMapGeofencingEnabled: Boolean
            get() {
                // Geofencing reads true when never set, while accident frequency zones below read
                // false.
                return preferences.getBoolean(KEY_MAP_GEOFENCING, true)
            }

        override val isAccidentFrequencyZonesDisplayed: Boolean
            get() {
                return preferences.getBoolean(KEY_MAP_DISPLAY_ACCIDENT_FREQUENCY_ZONES, false)
            }

        override var navigation: NavigationType
            get() {
                return preferences.getRequiredEnum(NavigationType::class.java, "navigation", NavigationType.ANY)
            }
            set(value) {
                // Stores the enum's name. The core-ktx edit helper uses apply() by default, so
                // memory updates at once and the disk write happens in the background; this key
                // also triggers the generic event.
                preferences.edit { putString("navigation", value.name) }
            }

        override var prevSelectedNavigation: NavigationType
            get() {
                return preferences.getRequiredEnum(
                    NavigationType::class.java,
                    "prev_selected_navigation",
                    NavigationType.ANY
                )
            }
            set(value) {
                // Unlike navigation, this key is not in preferenceKeys, so saving it posts
                // nothing.
                preferences.edit { putString("prev_selected_navigation", value.name) }
            }

        override val orderDetailEntries: List<OrderDetailEntry>
            get() {
                // A stored JSON list is decoded with the lazy adapter; a missing key, a parse
                // exception or a JSON null all fall back to every OrderDetailEntry constant in
                // declaration order.
                return preferences.getString(KEY_ORDER_DETAIL_ENTRIES, null)
                    ?.let {
                        try {
                            orderDetailEntriesAdapter.fromJson(it)
                        } catch (e: Exception) {
                            null
                        }
                    }
                    ?: OrderDetailEntry.values().toList()
            }

        override val orderClaimMethod: OrderClaimMethod
            get() {
                return preferences.getRequiredEnum(
                    OrderClaimMethod::class.java,
                    KEY_ORDER_CLAIM_METHOD,
                    OrderClaimMethod.THREE_TOUCH
                )
            }

        override val orderSubmittedAlarmFilter: OrderSubmittedAlarmFilter
            get() {
                // The stored value is handed to findByCode rather than matched as an enum name; a
                // missing key, or a null result from findByCode, gives ALL.
                return preferences.getString(
                    "order_submitted_alarm_filter",
                    null
                )?.let { OrderSubmittedAlarmFilter.findByCode(it) }
                    ?: OrderSubmittedAlarmFilter.ALL
            }

        override val isPushEnabled: Boolean
            get() {
                return preferences.getBoolean("push", true)
            }

        override val mainAddressType: AddressType
            get() {
                // Falls back to AddressType.OLD.
                return preferences.getRequiredEnum(AddressType::class.java, "main_address_type", AddressType.OLD)
            }

        override val pendingOrderSortType: OrderSortType
            get() {
                return preferences.getRequiredEnum(
                    OrderSortType::class.java,
                    KEY_PENDING_ORDER_SORT_TYPE,
                    OrderSortType.REMAINING_TIME_FIRST
                )
            }

        override val sharedFilterRange: SharedOrderFilterRange
            get() {
                // -1 marks a missing value, and any stored negative number also maps to DEFAULT;
                // zero or more goes to findApproximateValue rather than an exact lookup.
                val value = preferences.getInt(KEY_SHARED_FILTER_RANGE, -1)
                return when {
                    value < 0 -> SharedOrderFilterRange.DEFAULT
                    else -> SharedOrderFilterRange.findApproximateValue(value)
                }
            }

        override val pendingOrderListItemOption: OrderListItemOption
            get() {
                // A Moshi adapter is requested on each read and the key's stored value is
                // converted through it, with a default-constructed OrderListItemOption as the
                // fallback.
                return preferences.getConvertedValue(
                    moshi.adapter(OrderListItemOption::class.java),
                    "pending_order_list_item_option",
                    OrderListItemOption()
                )
            }

        override val isDirectDeliveryOrderActive: Boolean
            get() {
                // The literal equals KEY_DIRECT_DELIVERY_ORDER_ACTIVE, so the listener's typed
                // event for that key reports this getter's value; reads true when never set.
                return preferences.getBoolean("direct_delivery_order_active", true)
            }

        override val appTheme: AppTheme
            get() {
                return preferences.getRequiredEnum(AppTheme::class.java, KEY_APP_THEME, AppTheme.RIDER_LIGHT)
            }

        override val fontSize: FontSize
            get() {
                return preferences.getRequiredEnum(FontSize::class.java, KEY_FONT_SIZE, FontSize.NORMAL)
            }

        override val inprogressOrderListItemOption: OrderListItemOption
            get() {
                return preferences.getConvertedValue(
                    moshi.adapter(OrderListItemOption::class.java),
                    "inprogress_order_list_item_option",
                    OrderListItemOption()
                )
            }

        override val completedOrderListItemOption: OrderListItemOption
            get() {
                return preferences.getConvertedValue(
                    moshi.adapter(OrderListItemOption::class.java),
                    KEY_COMPLETED_ORDER_LIST_ITEM_OPTION,
                    OrderListItemOption()
                )
            }

        override val isSubmittedOrderNotificationTickerEnabled: Boolean
            get() {
                return preferences.getBoolean("submitted_order_notification_ticker_enabled", true)
            }

        override val isMoveToListWhenSubmittedNotificationClicked: Boolean
            get() {
                // Reads false when never set, unlike the notification ticker flags around it,
                // which read true.
                return preferences.getBoolean(KEY_MOVE_TO_LIST_WHEN_SUBMITTED_NOTIFICATION_CLICKED, false)
            }

        override val isMyOrderNotificationTickerEnabled: Boolean
            get() {
                return preferences.getBoolean("my_order_notification_ticker_enabled", true)
            }

        override val isMcashNotificationTickerEnabled: Boolean
            get() {
                return preferences.getBoolean("mcash_notification_ticker_enabled", true)
            }

        override val mapType: MapType
            get() {
                return preferences.getRequiredEnum(MapType::class.java, KEY_MAP_TYPE, MapType.NAVER)
            }

        override var periodOfTemporaryDialogHidden: Long
            get() {
                // Reads 0 until a value has been written.
                return preferences.getLong(KEY_PERIOD_OF_TEMPORARY_DIALOG_HIDDEN, 0L)
            }

            set(value) {
                preferences.edit { putLong(KEY_PERIOD_OF_TEMPORARY_DIALOG_HIDDEN, value) }
            }

        override var lastPendingOrderListTab: PendingOrderListTab?
            get() {
                return preferences.getEnumValue(
                    PendingOrderListTab::class.java,
                    KEY_LAST_PENDING_ORDER_LIST_TAB,
                    null
                )
            }
            set(value) {
                // A null tab writes a null string, which SharedPreferences treats as removing the
                // key, so the getter then returns its null fallback; the same holds for the other
                // two last-tab setters.
                preferences.edit { putString(KEY_LAST_PENDING_ORDER_LIST_TAB, value?.name) }
            }

        override var lastInprogressOrderListTab: InprogressOrderListTab?
            get() {
                return preferences.getEnumValue(
                    InprogressOrderListTab::class.java,
                    "last_inprogress_order_list_tab",
                    null
                )
            }
            set(value) {
                preferences.edit { putString("last_inprogress_order_list_tab", value?.name) }
            }

        override var lastCompletedOrderListTab: CompletedOrderListTab?
            get() {
                return preferences.getEnumValue(
                    CompletedOrderListTab::class.java,
                    "last_completed_order_list_tab",
                    null
                )
            }
            set(value) {
                preferences.edit { putString("last_completed_order_list_tab", value?.name) }
            }

        override var lastAlarmViewY: Int?
            get() {
                // -1 means no stored position. Setting null writes -1 and reads back as null;
                // setting 0 reads back 0, and any negative value written also reads back as null.
                val y = preferences.getInt("last_alarm_view_y", -1)
                return if (y >= 0) y else null
            }
            set(value) {
                preferences.edit { putInt("last_alarm_view_y", value ?: -1) }
            }

        override var isDoNotLookAgainDirectDeliveryDialog: Boolean
            get() {
                // Reads false when never set; the key is not in preferenceKeys, so toggling it
                // posts no event.
                return preferences.getBoolean("do_not_look_again_direct_delivery_dialog", false)
            }
            set(value) {
                preferences.edit { putBoolean("do_not_look_again_direct_delivery_dialog", value) }
            }
    }
}
