/*
 * Describes each screen the app can open as a subtype of one sealed Route, which is an
 * Action.Effect in the redux layer and is also Serializable. Each subtype carries the arguments
 * its screen needs plus an optional requestCode. Most subtypes are marked FragmentScope or
 * ActivityScope; PermissionRoute and WebRoute carry neither annotation. Several routes hold a next
 * Route, so gate screens such as login, permission, agreement, certification or licence
 * registration can be chained in front of the real destination. The companion builds one WebRoute
 * that opens a business chat page, packing device and account details into a single string
 * parameter.
 */
package com.melvarel.agentapp.v3.base

import android.content.Context
import android.os.Build
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.model.WebParam
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.component.cert.CertEntryReason
import com.melvarel.agentapp.v3.component.mcash.history.McashHistoryFilter
import com.melvarel.agentapp.v3.component.mcash.myaccountinfo.McashAccountField
import com.melvarel.agentapp.v3.component.myinfo.contact.edit.ContactEditField
import com.melvarel.agentapp.v3.component.myinfo.insurance.edit.EmploymentInsuranceEditField
import com.melvarel.agentapp.v3.component.myinfo.insurance.edit.SubmitType
import calendar.model.CalendarDate
import calendar.model.DaySchedule
import java.io.Serializable
import java.util.Date
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.architecture.core.DeviceIdProvider
import net.fenvinex.android.architecture.redux.core.Action
import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationDto
import net.fenvinex.android.network.lastmile.agent.model.PasswordRenewalStatusDto
import net.fenvinex.android.network.lastmile.common.model.AgentDto
import net.fenvinex.android.network.lastmile.common.model.AgreementDto
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto
import net.fenvinex.android.network.lastmile.common.model.BankAccountDto
import net.fenvinex.android.network.lastmile.common.model.InformedAgreementDto
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.SafetyGuideDto

/**
 * Because Route is Serializable, every value a subtype holds (DTOs, Date, lists, maps and nested
 * next routes) must also be serializable at runtime, or writing the route fails with
 * NotSerializableException. requestCode is abstract, so every subtype must override it, and every
 * subtype here defaults it to null.
 */
sealed class Route : Action.Effect, Serializable {

    /**
     * 라우트의 requestCode.
     */
    abstract val requestCode: Int?

    // main
    @FragmentScope
    data class MainRoute(
        val clearTask: Boolean = false,
        val target: OrderStatus = OrderStatus.SUBMITTED,
        val fromSplash: Boolean = false,
        override val requestCode: Int? = null
    ) : Route()

    // OrderDetail
    @FragmentScope
    data class OrderDetailRoute(
        val orderId: Long,
        val order: OrderDto? = null,
        override val requestCode: Int? = null
    ) : Route()

    // OrderHistory
    @FragmentScope
    data class OrderHistoryRoute(
        val orderId: Long,
        val monitoringPartnerId: Long,
        val isDestInfoExpired: Boolean,
        val longOrderNumber: String,
        val shortOrderNumber: String?,
        override val requestCode: Int? = null
    ) : Route()

    // OrderDeliveryPhotoShooting
    @FragmentScope
    data class OrderDeliveryPhotoShootingRoute(
        val orderId: Long,
        val isAdaptedLocation: Boolean,
        override val requestCode: Int? = null
    ) : Route()

    // PaymentHistory
    @FragmentScope
    data class PaymentHistoryRoute(
        val orderId: Long,
        override val requestCode: Int? = null
    ) : Route()

    // Map
    @FragmentScope
    data class MapRoute(
        override val requestCode: Int? = null
    ) : Route()

    // OrderMap
    @FragmentScope
    data class OrderMapRoute(
        val order: OrderDto,
        override val requestCode: Int? = null
    ) : Route()

    // Login
    @ActivityScope
    data class LoginRoute(
        val clearTask: Boolean = false,
        val next: Route? = null,
        override val requestCode: Int? = null
    ) : Route()

    // Permission
    data class PermissionRoute(
        val next: Route,
        override val requestCode: Int? = null
    ) : Route()

    // 약관
    // LoginAgreement
    @FragmentScope
    data class LoginAgreementRoute(
        val requiredAgreements: List<AgreementDto>,
        val next: Route,
        override val requestCode: Int? = null
    ) : Route()

    /**
     * Takes the whole InformedAgreementDto rather than an id, so the detail screen can show it
     * without looking it up again; unlike LoginAgreementRoute it has no next route.
     */
    @FragmentScope
    data class InformedAgreementDetailRoute(
        val agreement: InformedAgreementDto,
        override val requestCode: Int? = null
    ) : Route()

    // 비밀번호 찾기
    @ActivityScope
    data class FindPasswordRoute(
        override val requestCode: Int? = null
    ) : Route()

    /**
     * ActivityScope like FindPasswordRoute. It carries the user name and phone number plus
     * authNumberExpireAt, the point in time the receiving screen gets for when the issued auth
     * number runs out.
     */
    @ActivityScope
    data class ResetPasswordRoute(
        val userName: String,
        val phoneNumber: String,
        val authNumberExpireAt: Date,
        override val requestCode: Int? = null
    ) : Route()

    // ChangePassword
    @FragmentScope
    data class ChangePasswordRoute(
        override val requestCode: Int? = null
    ) : Route()

    // PasswordChangeRequired
    @FragmentScope
    data class PasswordChangeRequiredRoute(
        val status: PasswordRenewalStatusDto,
        override val requestCode: Int? = null
    ) : Route()

    // 안전모 이미지 업로드 - 가이드
    @FragmentScope
    data class CyvoLiaImageGuideRoute(
        override val requestCode: Int? = null
    ) : Route()

    // 안전모 이미지 업로드 - 카메라
    @FragmentScope
    data class CyvoLiaImageCameraRoute(
        override val requestCode: Int? = null
    ) : Route()

    // 프로필 이미지
    @FragmentScope
    data class ProfileImageDetailRoute(
        val url: String,
        override val requestCode: Int? = null
    ) : Route()

    // 수익 관리
    @FragmentScope
    data class SyveRioRoute(
        override val requestCode: Int? = null
    ) : Route()

    // NoticeList
    @FragmentScope
    data class NoticeListRoute(
        override val requestCode: Int? = null
    ) : Route()

    // NoticeDetail
    @FragmentScope
    data class NoticeDetailRoute(
        val noticeId: Long,
        val notice: AnnouncementDto? = null,
        override val requestCode: Int? = null
    ) : Route()

    // SafetyGuideList
    @FragmentScope
    data class SafetyGuideListRoute(
        override val requestCode: Int? = null
    ) : Route()

    // 고용보험 관련 가이드 화면
    @FragmentScope
    data class EmploymentInsuranceInfoRoute(
        override val requestCode: Int? = null
    ) : Route()


    // SafetyGuideDetail
    @FragmentScope
    data class SafetyGuideDetailRoute(
        val safetyGuide: SafetyGuideDto,
        override val requestCode: Int? = null
    ) : Route()

    // 마이페이지 - McashMyAccountInfo
    @FragmentScope
    data class McashMyAccountInfoRoute(
        override val requestCode: Int? = null
    ) : Route()

    // 마이페이지 - MyAccountInfoEdit
    @FragmentScope
    data class McashMyAccountInfoEditRoute(
        val bankAccount: BankAccountDto,
        val virtualAccount: BankAccountDto?,
        val mcashWithdrawAllowStatus: McashWithdrawAllowStatusDto,
        val from: McashAccountField? = null,
        override val requestCode: Int? = null
    ) : Route()

    // McashTransaction
    @FragmentScope
    data class McashTransactionRoute(
        val mcashStatus: McashSystemLevelStatusDto? = null,
        override val requestCode: Int? = null
    ) : Route()

    // McashHistory
    @FragmentScope
    data class McashHistoryRoute(
        val mcashStatus: McashSystemLevelStatusDto? = null,
        val filter: McashHistoryFilter? = null,
        override val requestCode: Int? = null
    ) : Route()

    // McashAdjustment
    @FragmentScope
    data class McashAdjustmentRoute(
        override val requestCode: Int? = null
    ) : Route()

    // 마이페이지 - 회계
    @FragmentScope
    data class AccountingRoute(
        override val requestCode: Int? = null
    ) : Route()

    // 마이페이지 - 통계
    @FragmentScope
    data class StatisticsRoute(
        override val requestCode: Int? = null
    ) : Route()

    // 마이페이지 - 내정보
    @FragmentScope
    data class MyInfoRoute(
        override val requestCode: Int? = null
    ) : Route()

    // 내정보 - 수정
    @FragmentScope
    data class MyInfoBasicEditRoute(
        val agent: AgentDto,
        override val requestCode: Int? = null
    ) : Route()

    /**
     * Gets the full AgentDto, like the basic edit route, rather than an agent id.
     */
    @FragmentScope
    data class MyInfoOperationEditRoute(
        val agent: AgentDto,
        override val requestCode: Int? = null
    ) : Route()

    /**
     * Differs from the other two MyInfo edit routes only by the optional from field, which names a
     * ContactEditField and is null by default.
     */
    @FragmentScope
    data class MyInfoContactEditRoute(
        val agent: AgentDto,
        val from: ContactEditField? = null,
        override val requestCode: Int? = null
    ) : Route()

    /**
     * Takes no arguments, so callers can tell one search apart from another only by the
     * requestCode they pass.
     */
    @FragmentScope
    data class SearchAddressRoute(
        override val requestCode: Int? = null
    ) : Route()

    // 마이페이지 - 국적 검색
    @FragmentScope
    data class SearchNationalityRoute(
        override val requestCode: Int? = null
    ) : Route()

    // Setting
    @FragmentScope
    data class SettingsRoute(
        override val requestCode: Int? = null
    ) : Route()

    // 앱 설정 - 어플리케이션 설정
    @FragmentScope
    data class ApplicationSettingsRoute(
        override val requestCode: Int? = null
    ) : Route()

    // 앱 설정 - 내정보 설정 화면
    @FragmentScope
    data class InfoSettingsRoute(
        override val requestCode: Int? = null
    ) : Route()

    // Notification Setting
    @FragmentScope
    data class NotificationSettingsRoute(
        override val requestCode: Int? = null
    ) : Route()

    /**
     * Has no arguments beyond requestCode, like NotificationSettingsRoute.
     */
    @FragmentScope
    data class NotificationTickerSettingsRoute(
        override val requestCode: Int? = null
    ) : Route()

    // 근무 등록 - ScheduleManage
    @FragmentScope
    data class ScheduleManageRoute(
        override val requestCode: Int? = null
    ) : Route()

    // 근무 등록 - Detail
    @FragmentScope
    data class ScheduleDetailRoute(
        val date: CalendarDate = CalendarDate.fromDate(Date()),
        val workInfo: kotlin.collections.Map<CalendarDate, DaySchedule> = emptyMap(),
        override val requestCode: Int? = null
    ) : Route()

    // Web
    data class WebRoute(
        val title: String,
        val param: WebParam,
        val authRequired: Boolean = false,
        override val requestCode: Int? = null
    ) : Route()

    // 계정 인증이 필요로한 화면이동
    @FragmentScope
    data class RequireCertificationRoute(
        val next: Route,
        override val requestCode: Int? = null
    ) : Route()

    // 면허정보 등록
    @FragmentScope
    data class DriverLicenseRegistrationRoute(
        val next: Route? = null,
        override val requestCode: Int? = null
    ) : Route()

    // 면허정보 보기
    @FragmentScope
    data class DriverLicenseInfoRoute(
        val driverLicense: AgentDriverLicenseCertificationDto,
        override val requestCode: Int? = null
    ) : Route()

    // 고용보험 서류 제출
    // EmploymentInsuranceSubmit
    @FragmentScope
    data class EmploymentInsuranceSubmitRoute(
        val submitType: SubmitType,
        val editFocusField: EmploymentInsuranceEditField? = null,
        override val requestCode: Int? = null
    ) : Route()


    // 인증서 등록
    @FragmentScope
    data class CertificationRoute(
        val certCause: CertEntryReason,
        override val requestCode: Int? = null
    ) : Route()

    // QR Code Scanner
    @FragmentScope
    data class QrCodeScannerRoute(
        val qrNumber: String,
        override val requestCode: Int? = null
    ) : Route()

    /**
     * Nested in Route, so it is written as Route.OrderStatus. MainRoute uses it to pick its
     * target, and enums are serializable, which keeps MainRoute serializable.
     */
    enum class OrderStatus {
        /**
         * MainRoute falls back to this value when no target is passed.
         */
        SUBMITTED,
        ASSIGNED,
        PICKED_UP,
        DELIVERED,
        CANCELED,
        PENDING,
        INPROGRESS,
        COMPLETED
    }

    /**
     * Holds only the factory for the chat WebRoute; it has no state of its own.
     */
    companion object {

        // 기기/계정 정보를 extra로 담아 카카오 비즈 채팅을 여는 Web 라우트를 만든다.
        fun createKakaoChatRoute(
            context: Context,
            accountManager: AccountManager,
            deviceIdProvider: DeviceIdProvider,
            requestCode: Int? = null
        ): WebRoute {
            // Collects device and account values into a map, then turns each entry into
            // "key=value" and joins the entries with commas. For example, deviceId "abc" and
            // osVersion "33" give "deviceId=abc,osVersion=33". Because this is a HashMap, the
            // order of entries in the string follows the map's iteration order, not the order the
            // keys are put in.
            val extraParams = hashMapOf<String, String?>().apply {
                // A failure to read the device id does not stop the route from being built; the
                // exception text is stored in place of the id.
                this["deviceId"] = try {
                    deviceIdProvider.getDeviceId()
                } catch (e: Exception) {
                    // message may be null, and the string template then writes the literal text
                    // "null", giving "deviceId=null".
                    e.message
                }
                // The device name comes from CrashReporter, not from Build directly.
                this["deviceName"] = CrashReporter.getDeviceName()
                // SDK_INT is the numeric API level, so this records "33", for example, rather than
                // a release name.
                this["osVersion"] = Build.VERSION.SDK_INT.toString()

                // With no signed-in account, the agentId, agentName and agentStatus keys are left
                // out of the string entirely, rather than being written as null.
                accountManager.getAccount()?.let { account ->
                    this["agentId"] = account.agentId.toString()
                    // displayName is put in as is; any comma or equals sign in it is not escaped
                    // before joining.
                    this["agentName"] = account.displayName
                    // Records the name of agentStatus rather than its toString.
                    this["agentStatus"] = account.agentStatus.name
                }
            }.map { "${it.key}=${it.value}" }
                .joinToString(",")

            // Sends a POST with two params: uuid is the target id string resource prefixed with
            // "@", and extra is the joined string built above. authRequired is left at false, and
            // the caller's requestCode is passed through unchanged.
            return WebRoute(
                title = context.getString(R.string.kakao_biz_chat_title),
                param = WebParam.FromUrl(
                    url = "https://bizmessage.kakao.com/chat/open",
                    method = WebParam.FromUrl.Method.POST,
                    params = hashMapOf(
                        "uuid" to "@${context.getString(R.string.kakao_biz_chat_target_id)}",
                        "extra" to extraParams
                    )
                ),
                requestCode = requestCode
            )
        }
    }
}
