/*
 * Defines every screen the app reports to analytics as a subclass of Analytics.Screen. Each
 * subclass fixes a snake_case screen name. Screens tied to one order, tab, guide, announcement or
 * status also build an options Bundle with bundleOf. Parameterless screens are singleton objects.
 * The classes keep their value as a constructor property, so Parcelize recreates them through the
 * constructor and the same bundle is rebuilt. track(fragment) forwards to the activity overload
 * only when the fragment's activity is an AppCompatActivity, so a detached fragment reports
 * nothing.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.melvarel.agentapp.v3.common.utils.Analytics
import com.melvarel.agentapp.v3.component.order.list.content.completed.CompletedOrderListTab
import com.melvarel.agentapp.v3.component.order.list.content.inprogress.InprogressOrderListTab
import kotlinx.parcelize.Parcelize
import net.fenvinex.android.network.lastmile.agent.model.PasswordRenewalStatusDto

/** The app's screens as they are reported to analytics. */
sealed class AppScreen(name: String, options: Bundle? = null) : Analytics.Screen(name, options) {

    /** Reports the screen now, through the activity the fragment is attached to. */
    fun track(fragment: Fragment) {
        (fragment.activity as? AppCompatActivity)?.let { track(it) }
    }

    /**
     * Singleton screens pass no options, so their options bundle stays null.
     */
    @Parcelize object AccountInfoScreen : AppScreen("account_info")
    @Parcelize object ActivityDailyChartScreen : AppScreen("activity_daily_chart")
    @Parcelize object ActivityPeriodChartScreen : AppScreen("activity_period_chart")
    @Parcelize object AddressSearchScreen : AppScreen("address_search")
    @Parcelize object AppSettingsScreen : AppScreen("app_settings")
    /**
     * Analytics receives the reported name mcash_adjustment, not the class name, so keep the
     * string when renaming the class.
     */
    @Parcelize object CacheAdjustScreen : AppScreen("mcash_adjustment")
    @Parcelize object CyvoLiaGuideScreen : AppScreen("safety_helmet_guide")
    @Parcelize object DriverLicenseDetailScreen : AppScreen("driver_license_detail")
    @Parcelize object DriverLicensePhotoScreen : AppScreen("driver_license_photo")
    @Parcelize object DriverLicenseRegisterGuideScreen : AppScreen("driver_license_register_guide")
    @Parcelize object DriverLicenseRegisterScreen : AppScreen("driver_license_register")
    @Parcelize object DriverScheduleDetailScreen : AppScreen("schedule_detail")
    @Parcelize object FindPassword : AppScreen("find_password")
    /**
     * Reports enforced_assign_confirm, a name that differs from the class name, so search by the
     * string when matching analytics data.
     */
    @Parcelize object ForcedDispatchConfirmScreen : AppScreen("enforced_assign_confirm")
    @Parcelize object IdentityVerificationScreen : AppScreen("identity_verification")
    @Parcelize object IncomeSummaryRequestScreen : AppScreen("income_summary_request")
    @Parcelize object KisErrorPopupScreen : AppScreen("kis_error_popup")
    @Parcelize object LinkScreen : AppScreen("link")
    @Parcelize object LoginScreen : AppScreen("login")
    @Parcelize object McashMyAccountInfoScreen : AppScreen("mcash_my_account_info")
    @Parcelize object MyOrderMapScreen : AppScreen("my_order_map")
    @Parcelize object MyInfoEditBasicScreen : AppScreen("my_info_edit_basic")
    @Parcelize object MyInfoEditOpsScreen : AppScreen("my_info_edit_operation")
    @Parcelize object NoticeListScreen : AppScreen("notice_list")
    @Parcelize object NotificationSettingsScreen : AppScreen("notification_settings")
    @Parcelize object PasswordChangeScreen : AppScreen("password_change")
    @Parcelize object PasswordResetScreen : AppScreen("password_reset")
    /**
     * Reports running_notification_settings; the string, not the class name, is the key analytics
     * sees.
     */
    @Parcelize object RunningNotificationScreen : AppScreen("running_notification_settings")
    @Parcelize object SafetyGuideListScreen : AppScreen("safety_guide_list")
    /**
     * SafetyPhotoDetailScreen and SafetyPhotoScreen report safety_helmet_photo_detail and
     * safety_helmet_photo, which differ only by the suffix.
     */
    @Parcelize object SafetyPhotoDetailScreen : AppScreen("safety_helmet_photo_detail")
    @Parcelize object SafetyPhotoScreen : AppScreen("safety_helmet_photo")
    @Parcelize object ScheduleManageScreen : AppScreen("schedule_manage")
    @Parcelize object ServiceInfoScreen : AppScreen("service_info")
    @Parcelize object SettingsScreen : AppScreen("settings")
    @Parcelize object SettlementScreen : AppScreen("settlement")
    @Parcelize object SplashScreen : AppScreen("splash")
    @Parcelize object TermsScreen : AppScreen("terms")

    /**
     * MyInfo is not an AppScreen itself; it only groups the nested screen, which is reached as
     * AppScreen.MyInfo.EmploymentInsuranceBasicScreen.
     */
    object MyInfo {
        @Parcelize object EmploymentInsuranceBasicScreen : AppScreen("my_info_employment_insurance")
    }

    /**
     * The id goes into the bundle as an Int under guide_id, so guide 7 reports options holding
     * guide_id = 7.
     */
    @Parcelize
    class SafetyGuideDetailScreen(val guideId: Int) : AppScreen("safety_guide_detail", bundleOf("guide_id" to guideId))

    /**
     * announcementId goes into the bundle as a Long value, not converted to a String.
     */
    @Parcelize
    class AnnouncementDetailScreen(val announcementId: Long) :
        AppScreen("announcement_detail", bundleOf("announcement_id" to announcementId))

    /**
     * The tab is reported by its enum name, so renaming a CompletedOrderListTab entry changes the
     * value analytics receives.
     */
    @Parcelize
    class CompletedOrderList(val tab: CompletedOrderListTab) :
        AppScreen("completed_order_list", bundleOf("tab" to tab.name))

    @Parcelize
    class DeliveryLocationStorageScreen(val orderId: Long) :
        AppScreen("delivery_location_storage", bundleOf("order_id" to orderId))

    /**
     * Uses the same tab-name rule as CompletedOrderList, under the screen name
     * inprogress_order_list.
     */
    @Parcelize
    class InprogressOrderListScreen(val tab: InprogressOrderListTab) :
        AppScreen("inprogress_order_list", bundleOf("tab" to tab.name))

    /**
     * For order 1234 the options hold order_id = 1234L as a Long, while OrderDetailAnalyticsEvent
     * logs the same id as the String "1234".
     */
    @Parcelize
    class OrderDetailScreen(val orderId: Long) :
        AppScreen("order_detail", bundleOf("order_id" to orderId))

    @Parcelize
    class OrderHistoryScreen(val orderId: Long) :
        AppScreen("order_history", bundleOf("order_id" to orderId))

    @Parcelize
    class OrderMapScreen(val orderId: Long) :
        AppScreen("order_map", bundleOf("order_id" to orderId))

    /**
     * The renewal status is reported by its enum name under the key status.
     */
    @Parcelize
    class PasswordRenewalScreen(val status: PasswordRenewalStatusDto) :
        AppScreen("password_renewal", bundleOf("status" to status.name))

    @Parcelize
    class PaymentHistoryScreen(val orderId: Long) :
        AppScreen("payment_history", bundleOf("order_id" to orderId))

    /**
     * Reported as pickup_adjustment with the same order_id key and Long value that the other order
     * screens use.
     */
    @Parcelize
    class PickupAdjustScreen(val orderId: Long) :
        AppScreen("pickup_adjustment", bundleOf("order_id" to orderId))

    /** [label] tells the page apart: the request method, url and parameters, or "none". */
    @Parcelize
    class WebViewScreen(val title: String, val label: String) :
        AppScreen("web_view", bundleOf("title" to title, "label" to label))
}
