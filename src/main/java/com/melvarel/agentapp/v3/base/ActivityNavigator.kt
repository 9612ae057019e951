/*
 * Turns a Route value, which names a destination screen and carries its data, into the Android
 * Intents that open that screen. createIntent produces one intent: it picks a host activity and
 * wraps the route's fields in that screen's args class. createIntents produces an ordered array
 * whose first entries recreate the screen's parents and whose last entry is the target. The two
 * call each other: createIntents falls back to createIntent for routes without a parent chain, and
 * createIntent calls createIntents to turn some routes' follow-up destinations into intent lists.
 * Nothing is stored between calls, so each result depends only on the context and route passed in.
 */
package com.melvarel.agentapp.v3.base

import android.content.Context
import android.content.Intent
import syverio.ui.SyveRioFragment
import mivirio.selector.MiviRioSelectorFragment
import app.nav.args.LocationPermissionFragment
import app.nav.args.PermissionArgs
import app.cyvolia.detail.CyvoLiaImageDetailArgs
import app.cyvolia.detail.CyvoLiaImageDetailFragment
import app.cyvolia.guide.CyvoLiaImageGuideFragment
import com.melvarel.agentapp.v3.base.Route.AccountingRoute
import com.melvarel.agentapp.v3.base.Route.ApplicationSettingsRoute
import com.melvarel.agentapp.v3.base.Route.CertificationRoute
import com.melvarel.agentapp.v3.base.Route.ChangePasswordRoute
import com.melvarel.agentapp.v3.base.Route.DriverLicenseInfoRoute
import com.melvarel.agentapp.v3.base.Route.DriverLicenseRegistrationRoute
import com.melvarel.agentapp.v3.base.Route.SearchNationalityRoute
import com.melvarel.agentapp.v3.base.Route.EmploymentInsuranceInfoRoute
import com.melvarel.agentapp.v3.base.Route.EmploymentInsuranceSubmitRoute
import com.melvarel.agentapp.v3.base.Route.FindPasswordRoute
import com.melvarel.agentapp.v3.base.Route.SyveRioRoute
import com.melvarel.agentapp.v3.base.Route.InfoSettingsRoute
import com.melvarel.agentapp.v3.base.Route.InformedAgreementDetailRoute
import com.melvarel.agentapp.v3.base.Route.LoginAgreementRoute
import com.melvarel.agentapp.v3.base.Route.LoginRoute
import com.melvarel.agentapp.v3.base.Route.MapRoute
import com.melvarel.agentapp.v3.base.Route.McashAdjustmentRoute
import com.melvarel.agentapp.v3.base.Route.McashHistoryRoute
import com.melvarel.agentapp.v3.base.Route.McashMyAccountInfoEditRoute
import com.melvarel.agentapp.v3.base.Route.McashMyAccountInfoRoute
import com.melvarel.agentapp.v3.base.Route.McashTransactionRoute
import com.melvarel.agentapp.v3.base.Route.MyInfoBasicEditRoute
import com.melvarel.agentapp.v3.base.Route.MyInfoContactEditRoute
import com.melvarel.agentapp.v3.base.Route.MyInfoOperationEditRoute
import com.melvarel.agentapp.v3.base.Route.MyInfoRoute
import com.melvarel.agentapp.v3.base.Route.NoticeDetailRoute
import com.melvarel.agentapp.v3.base.Route.NoticeListRoute
import com.melvarel.agentapp.v3.base.Route.NotificationSettingsRoute
import com.melvarel.agentapp.v3.base.Route.NotificationTickerSettingsRoute
import com.melvarel.agentapp.v3.base.Route.OrderDeliveryPhotoShootingRoute
import com.melvarel.agentapp.v3.base.Route.OrderDetailRoute
import com.melvarel.agentapp.v3.base.Route.OrderHistoryRoute
import com.melvarel.agentapp.v3.base.Route.MainRoute
import com.melvarel.agentapp.v3.base.Route.OrderMapRoute
import com.melvarel.agentapp.v3.base.Route.PasswordChangeRequiredRoute
import com.melvarel.agentapp.v3.base.Route.PaymentHistoryRoute
import com.melvarel.agentapp.v3.base.Route.PermissionRoute
import com.melvarel.agentapp.v3.base.Route.ProfileImageDetailRoute
import com.melvarel.agentapp.v3.base.Route.QrCodeScannerRoute
import com.melvarel.agentapp.v3.base.Route.RequireCertificationRoute
import com.melvarel.agentapp.v3.base.Route.ResetPasswordRoute
import com.melvarel.agentapp.v3.base.Route.SafetyGuideDetailRoute
import com.melvarel.agentapp.v3.base.Route.SafetyGuideListRoute
import com.melvarel.agentapp.v3.base.Route.CyvoLiaImageCameraRoute
import com.melvarel.agentapp.v3.base.Route.CyvoLiaImageGuideRoute
import com.melvarel.agentapp.v3.base.Route.ScheduleDetailRoute
import com.melvarel.agentapp.v3.base.Route.ScheduleManageRoute
import com.melvarel.agentapp.v3.base.Route.SearchAddressRoute
import com.melvarel.agentapp.v3.base.Route.SettingsRoute
import com.melvarel.agentapp.v3.base.Route.StatisticsRoute
import com.melvarel.agentapp.v3.base.Route.WebRoute
import com.melvarel.agentapp.v3.common.model.AppThemeType
import com.melvarel.agentapp.v3.component.agreement.informeddetail.InformedAgreementDetailArgs
import com.melvarel.agentapp.v3.component.agreement.informeddetail.InformedAgreementDetailFragment
import com.melvarel.agentapp.v3.component.agreement.login.AgreementLoginArgs
import com.melvarel.agentapp.v3.component.agreement.login.AgreementLoginFragment
import com.melvarel.agentapp.v3.component.cert.CertArgs
import com.melvarel.agentapp.v3.component.cert.CertFragment
import com.melvarel.agentapp.v3.component.cert.RequireCertArgs
import com.melvarel.agentapp.v3.component.cert.RequireCertFragment
import com.melvarel.agentapp.v3.component.changepassword.ChangePasswordFragment2
import com.melvarel.agentapp.v3.component.changepassword.PasswordChangeRequiredArgs
import com.melvarel.agentapp.v3.component.changepassword.PasswordChangeRequiredFragment
import com.melvarel.agentapp.v3.component.driverlicense.DriverLicenseRegistrationActivity
import com.melvarel.agentapp.v3.component.findpassword.FindPasswordFragment
import com.melvarel.agentapp.v3.component.login.LoginActivity
import com.melvarel.agentapp.v3.component.login.LoginArgs
import com.melvarel.agentapp.v3.component.main.MainActivity
import com.melvarel.agentapp.v3.component.main.MainArgs
import com.melvarel.agentapp.v3.component.management.accounting.AccountingFragment
import com.melvarel.agentapp.v3.component.management.statistics.daily.StatisticsFragment
import com.melvarel.agentapp.v3.component.map.inprogress.InprogressOrderMapFragment
import com.melvarel.agentapp.v3.component.map.single.OrderMapArgs
import com.melvarel.agentapp.v3.component.map.single.OrderMapFragment
import com.melvarel.agentapp.v3.component.mcash.adjustment.McashAdjustmentArgs
import com.melvarel.agentapp.v3.component.mcash.adjustment.McashAdjustmentFragment
import com.melvarel.agentapp.v3.component.mcash.history.McashHistoryArgs
import com.melvarel.agentapp.v3.component.mcash.history.McashHistoryFragment
import com.melvarel.agentapp.v3.component.mcash.myaccountinfo.McashMyAccountInfoFragment
import com.melvarel.agentapp.v3.component.mcash.myaccountinfo.edit.McashMyAccountInfoEditArgs
import com.melvarel.agentapp.v3.component.mcash.myaccountinfo.edit.McashMyAccountInfoEditFragment
import com.melvarel.agentapp.v3.component.mcash.transaction.McashTransactionArgs
import com.melvarel.agentapp.v3.component.mcash.transaction.McashTransactionFragment
import com.melvarel.agentapp.v3.component.myinfo.MyInfoFragment
import com.melvarel.agentapp.v3.component.myinfo.basic.edit.MyInfoBasicEditArgs
import com.melvarel.agentapp.v3.component.myinfo.basic.edit.MyInfoBasicEditFragment
import com.melvarel.agentapp.v3.component.myinfo.contact.edit.ContactEditActivity
import com.melvarel.agentapp.v3.component.myinfo.contact.edit.MyInfoContactEditArgs
import com.melvarel.agentapp.v3.component.myinfo.driverlicense.MyInfoDriverLicenseInfoArgs
import com.melvarel.agentapp.v3.component.myinfo.driverlicense.MyInfoDriverLicenseInfoFragment
import com.melvarel.agentapp.v3.component.myinfo.insurance.EmploymentInsuranceInfoFragment
import com.melvarel.agentapp.v3.component.myinfo.insurance.edit.EmploymentInsuranceArgs
import com.melvarel.agentapp.v3.component.myinfo.insurance.edit.EmploymentInsuranceSubmitFragment
import com.melvarel.agentapp.v3.component.myinfo.insurance.nation.NationalitySelectionFragment
import com.melvarel.agentapp.v3.component.myinfo.operation.edit.MyInfoOperationEditArgs
import com.melvarel.agentapp.v3.component.myinfo.operation.edit.MyInfoOperationEditFragment
import com.melvarel.agentapp.v3.component.notice.detail.NoticeDetailArgs
import com.melvarel.agentapp.v3.component.notice.detail.NoticeDetailFragment
import com.melvarel.agentapp.v3.component.notice.list.NoticeListFragment
import com.melvarel.agentapp.v3.component.order.deliveryphoto.DeliveryPhotoArgs
import com.melvarel.agentapp.v3.component.order.deliveryphoto.DeliveryPhotoFragment
import com.melvarel.agentapp.v3.component.order.detail.OrderDetailArgs
import com.melvarel.agentapp.v3.component.order.detail.OrderDetailFragment
import com.melvarel.agentapp.v3.component.order.history.OrderHistoryArgs
import com.melvarel.agentapp.v3.component.order.history.OrderHistoryFragment
import com.melvarel.agentapp.v3.component.order.list.container.common.MiviRioArgs
import com.melvarel.agentapp.v3.component.order.list.container.common.OrderStatus
import com.melvarel.agentapp.v3.component.paymenthistory.PaymentHistoryArgs
import com.melvarel.agentapp.v3.component.paymenthistory.PaymentHistoryFragment
import com.melvarel.agentapp.v3.component.qrcode.QrCodeScannerArgs
import com.melvarel.agentapp.v3.component.qrcode.QrCodeScannerFragment
import com.melvarel.agentapp.v3.component.resetpassword.ResetPasswordArgs
import com.melvarel.agentapp.v3.component.resetpassword.ResetPasswordFragment
import com.melvarel.agentapp.v3.component.safetyguide.detail.SafetyGuideDetailArgs
import com.melvarel.agentapp.v3.component.safetyguide.detail.SafetyGuideDetailFragment
import com.melvarel.agentapp.v3.component.safetyguide.list.SafetyGuideListFragment
import com.melvarel.agentapp.v3.component.cyvolia.camera.CyvoLiaImageCameraFragment
import com.melvarel.agentapp.v3.component.schedule.detail.ScheduleDetailArgs
import com.melvarel.agentapp.v3.component.schedule.detail.ScheduleDetailFragment
import com.melvarel.agentapp.v3.component.schedule.manage.ScheduleManageFragment
import com.melvarel.agentapp.v3.component.searchaddress.SearchAddressFragment
import com.melvarel.agentapp.v3.component.settings.NotificationSettingsFragment
import com.melvarel.agentapp.v3.component.settings.NotificationTickerSettingsFragment
import com.melvarel.agentapp.v3.component.settings.SettingsFragment
import com.melvarel.agentapp.v3.component.settings.info.InfoSettingsFragment
import com.melvarel.agentapp.v3.component.settings.preferences.ApplicationSettingsFragment
import com.melvarel.agentapp.v3.component.web.WebArgs
import com.melvarel.agentapp.v3.component.web.WebFragment

/**
 * Has no fields, so each call works only from its arguments. The newIntent calls take one of four
 * shapes: a fragment class alone, a class with an args object, a class with args and a theme, or a
 * class with a named appThemeType and no args, as MapRoute and CyvoLiaImageCameraRoute use. Most
 * args copy route properties one to one. OrderMapArgs instead takes its id from
 * navigation.order.id, and McashAdjustmentRoute passes a fresh McashAdjustmentArgs() with its
 * defaults. Follow-up intent arrays are converted with toList before they go into the agreement,
 * permission and certification args.
 */
object ActivityNavigator {
    /**
     * Every branch returns and there is no else, so the compiler accepts this only while the when
     * covers every Route subtype. A new Route subtype therefore fails to build until it gets a
     * branch here, but createIntents compiles without one.
     */
    fun createIntent(context: Context, navigation: Route): Intent {
        // The hosting activity differs per branch (SingleFragmentDaggerMvRxActivity,
        // SingleFragmentMvRxActivity, SingleFragmentReduxActivity or a dedicated activity), and
        // each branch's host is the one that screen is opened in. Some branches pass a theme,
        // either translucent status or fullscreen, and the rest use the host's default. The
        // agreement, permission and certification routes expand their `next` route through
        // createIntents, so those screens receive a list of intents, not a Route. For a route that
        // createIntents stacks, that list starts with MainActivity. For example, a next of
        // NoticeDetailRoute becomes Main, NoticeList, NoticeDetail. Expansion is recursive,
        // because createIntents's else calls back into createIntent, so a nested `next` is expanded one
        // level per nesting. DriverLicenseRegistrationActivity instead takes its `next`
        // unexpanded.
        when (navigation) {
            is MainRoute -> {
                // Route.OrderStatus and the list container's OrderStatus are separate types with
                // the same eight names, so each value is translated by name here. Because this
                // when is used as a value and has no else, adding a Route.OrderStatus entry breaks
                // the build until a mapping is added. For example, a MainRoute with target
                // PICKED_UP yields MiviRioArgs(tab = OrderStatus.PICKED_UP), which is handed to
                // the selector fragment as its tab argument.
                val orderStatus: OrderStatus = when (navigation.target) {
                    Route.OrderStatus.PENDING -> OrderStatus.PENDING
                    Route.OrderStatus.SUBMITTED -> OrderStatus.SUBMITTED
                    Route.OrderStatus.ASSIGNED -> OrderStatus.ASSIGNED
                    Route.OrderStatus.PICKED_UP -> OrderStatus.PICKED_UP
                    Route.OrderStatus.INPROGRESS -> OrderStatus.INPROGRESS
                    Route.OrderStatus.DELIVERED -> OrderStatus.DELIVERED
                    Route.OrderStatus.COMPLETED -> OrderStatus.COMPLETED
                    Route.OrderStatus.CANCELED -> OrderStatus.CANCELED
                }
                // MainActivity gets MiviRioSelectorFragment as its child screen with the mapped
                // tab, plus fromSplash inside MainArgs and clearTask as a separate argument. What
                // clearTask does to the task is decided inside MainActivity.createIntent. This is
                // the only place in the object where MainActivity receives values from a route,
                // since createIntents builds its Main intent from the context alone.
                return MainActivity.createIntent(
                    context,
                    MainArgs(
                        child = MainArgs.ChildArgs(
                            fragmentClass = MiviRioSelectorFragment::class.java,
                            childArgs = MiviRioArgs(tab = orderStatus)
                        ),
                        fromSplash = navigation.fromSplash
                    ),
                    navigation.clearTask
                )
            }
            is LoginRoute -> {
                // LoginArgs keeps next as a Route, not as intents, so the route is only turned
                // into screens wherever the login flow reads it. This differs from the agreement,
                // permission and certification branches, which expand next right here. clearTask
                // is forwarded unchanged to LoginActivity.createIntent.
                return LoginActivity.createIntent(
                    context,
                    LoginArgs(next = navigation.next),
                    navigation.clearTask
                )
            }
            is FindPasswordRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(context, FindPasswordFragment::class.java)
            is ResetPasswordRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context,
                ResetPasswordFragment::class.java,
                ResetPasswordArgs(
                    navigation.userName,
                    navigation.phoneNumber,
                    navigation.authNumberExpireAt
                )
            )
            is ChangePasswordRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(context, ChangePasswordFragment2::class.java)
            is PasswordChangeRequiredRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context,
                PasswordChangeRequiredFragment::class.java,
                PasswordChangeRequiredArgs(navigation.status)
            )
            is OrderDetailRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context,
                OrderDetailFragment::class.java,
                OrderDetailArgs(navigation.orderId, navigation.order)
            )
            is OrderHistoryRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, OrderHistoryFragment::class.java, OrderHistoryArgs(
                    navigation.orderId,
                    monitoringPartnerId = navigation.monitoringPartnerId,
                    isDestInfoExpired = navigation.isDestInfoExpired,
                    longOrderNumber = navigation.longOrderNumber,
                    shortOrderNumber = navigation.shortOrderNumber
                )
            )
            is QrCodeScannerRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, QrCodeScannerFragment::class.java, QrCodeScannerArgs(navigation.qrNumber)
            )
            is OrderDeliveryPhotoShootingRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, DeliveryPhotoFragment::class.java, DeliveryPhotoArgs(
                    orderId = navigation.orderId, navigation.isAdaptedLocation
                )
            )
            is SyveRioRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(context, SyveRioFragment::class.java)
            is NoticeListRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(context, NoticeListFragment::class.java)
            is NoticeDetailRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context,
                NoticeDetailFragment::class.java,
                NoticeDetailArgs(navigation.noticeId, navigation.notice)
            )
            is McashTransactionRoute -> return SingleFragmentMvRxActivity.newIntent(
                context,
                McashTransactionFragment::class.java,
                McashTransactionArgs(navigation.mcashStatus)
            )
            is McashHistoryRoute -> {
                // A null filter selects the one-argument constructor, so McashHistoryArgs applies
                // its own default filter instead of receiving null. The same branch in createIntents
                // must build the args the same way, or the two entry points would open history
                // with different filters.
                var args: McashHistoryArgs = if (navigation.filter != null) {
                    // Both the status and the route's filter go into the args, so a route with a
                    // non-null filter opens history already narrowed to it. createIntents uses the
                    // same two values in its own McashHistoryRoute branch.
                    McashHistoryArgs(navigation.mcashStatus, navigation.filter)
                } else {
                    McashHistoryArgs(navigation.mcashStatus)
                }
                // Single screen with no parent stack. createIntents's McashHistoryRoute branch puts
                // MainActivity under this same screen.
                return SingleFragmentDaggerMvRxActivity.newIntent(
                    context,
                    McashHistoryFragment::class.java,
                    args
                )
            }
            is AccountingRoute -> {
                // No args object is passed, only the fragment class, so whatever the accounting
                // screen shows cannot come from the route. createIntents puts MainActivity under
                // this same intent.
                return SingleFragmentDaggerMvRxActivity.newIntent(context, AccountingFragment::class.java)
            }
            is McashAdjustmentRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, McashAdjustmentFragment::class.java, McashAdjustmentArgs()
            )
            is MapRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, InprogressOrderMapFragment::class.java,
                appThemeType = AppThemeType.ACTIVITY_TRANSLUCENT_STATUS
            )
            is OrderMapRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context,
                OrderMapFragment::class.java,
                OrderMapArgs(navigation.order.id, navigation.order),
                AppThemeType.ACTIVITY_TRANSLUCENT_STATUS
            )
            is PaymentHistoryRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, PaymentHistoryFragment::class.java, PaymentHistoryArgs(navigation.orderId)
            )
            is MyInfoRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(context, MyInfoFragment::class.java)
            is MyInfoBasicEditRoute -> return SingleFragmentReduxActivity.newIntent(
                context,
                MyInfoBasicEditFragment::class.java,
                MyInfoBasicEditArgs(navigation.agent)
            )
            is MyInfoOperationEditRoute -> return SingleFragmentReduxActivity.newIntent(
                context, MyInfoOperationEditFragment::class.java, MyInfoOperationEditArgs(navigation.agent)
            )
            is MyInfoContactEditRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context,
                ContactEditActivity::class.java,
                MyInfoContactEditArgs(navigation.agent, navigation.from)
            )
            is SearchAddressRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(context, SearchAddressFragment::class.java)
            is SearchNationalityRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, NationalitySelectionFragment::class.java
            )
            is McashMyAccountInfoRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, McashMyAccountInfoFragment::class.java
            )
            is McashMyAccountInfoEditRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, McashMyAccountInfoEditFragment::class.java, McashMyAccountInfoEditArgs(
                    navigation.bankAccount,
                    navigation.virtualAccount,
                    navigation.mcashWithdrawAllowStatus,
                    navigation.from,
                )
            )
            is StatisticsRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(context, StatisticsFragment::class.java)
            is SettingsRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(context, SettingsFragment::class.java)
            is ApplicationSettingsRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, ApplicationSettingsFragment::class.java
            )
            is NotificationSettingsRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, NotificationSettingsFragment::class.java
            )
            is NotificationTickerSettingsRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, NotificationTickerSettingsFragment::class.java
            )
            is InfoSettingsRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, InfoSettingsFragment::class.java
            )
            is LoginAgreementRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context,
                AgreementLoginFragment::class.java,
                AgreementLoginArgs(
                    requiredAgreements = navigation.requiredAgreements,
                    next = createIntents(context, navigation.next).toList(),
                )
            )
            is InformedAgreementDetailRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, InformedAgreementDetailFragment::class.java, InformedAgreementDetailArgs(
                    navigation.agreement
                )
            )
            is PermissionRoute -> return SingleFragmentReduxActivity.newIntent(
                context, LocationPermissionFragment::class.java, PermissionArgs(createIntents(context, navigation.next).toList())
            )
            is RequireCertificationRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, RequireCertFragment::class.java, RequireCertArgs(createIntents(context, navigation.next).toList())
            )
            is DriverLicenseRegistrationRoute -> return DriverLicenseRegistrationActivity.createIntent(
                context, navigation.next
            )
            is DriverLicenseInfoRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, MyInfoDriverLicenseInfoFragment::class.java, MyInfoDriverLicenseInfoArgs(
                    navigation.driverLicense
                )
            )
            is EmploymentInsuranceSubmitRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, EmploymentInsuranceSubmitFragment::class.java, EmploymentInsuranceArgs(
                    navigation.submitType, navigation.editFocusField
                )
            )
            is CertificationRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, CertFragment::class.java, CertArgs(navigation.certCause)
            )
            is SafetyGuideListRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, SafetyGuideListFragment::class.java
            )
            is EmploymentInsuranceInfoRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, EmploymentInsuranceInfoFragment::class.java
            )
            is SafetyGuideDetailRoute -> return SingleFragmentMvRxActivity.newIntent(
                context, SafetyGuideDetailFragment::class.java, SafetyGuideDetailArgs(navigation.safetyGuide)
            )
            is WebRoute -> return SingleFragmentReduxActivity.newIntent(
                context, WebFragment::class.java, WebArgs(navigation.title, navigation.param, navigation.authRequired)
            )
            is ProfileImageDetailRoute -> return SingleFragmentReduxActivity.newIntent(
                context, CyvoLiaImageDetailFragment::class.java, CyvoLiaImageDetailArgs(
                    navigation.url
                ),
                appThemeType = AppThemeType.ACTIVITY_TRANSLUCENT_STATUS
            )
            is CyvoLiaImageGuideRoute -> return SingleFragmentReduxActivity.newIntent(
                context, CyvoLiaImageGuideFragment::class.java
            )
            is CyvoLiaImageCameraRoute -> return SingleFragmentDaggerMvRxActivity.newIntent(
                context, CyvoLiaImageCameraFragment::class.java,
                appThemeType = AppThemeType.ACTIVITY_FULLSCREEN
            )
            is ScheduleManageRoute -> return SingleFragmentMvRxActivity.newIntent(
                context, ScheduleManageFragment::class.java
            )
            is ScheduleDetailRoute -> return SingleFragmentMvRxActivity.newIntent(
                context, ScheduleDetailFragment::class.java, ScheduleDetailArgs(navigation.date, navigation.workInfo)
            )
        }
    }

    // Builds the back stack (main screen first) for screens that can be opened directly.
    fun createIntents(context: Context, navigation: Route): Array<out Intent> {
        // Only the routes listed below get synthetic parent screens. Every other route falls to
        // else and yields a one-element array from createIntent, so this never returns an empty
        // array. The last element is always the screen the route names, and the elements before it
        // are its parents in order. For example, NotificationTickerSettingsRoute gives 4 intents:
        // Main, Settings, NotificationSettings, NotificationTickerSettings. The branches here
        // build their target intents themselves instead of calling createIntent, so a change to a
        // route's arguments or host activity has to be made in both functions. MainActivity is
        // created without MainArgs here, so neither clearTask nor fromSplash from a route reaches
        // it on this path.
        when (navigation) {
            is OrderDetailRoute -> return arrayOf(
                MainActivity.createIntent(context),
                SingleFragmentDaggerMvRxActivity.newIntent(
                    context,
                    OrderDetailFragment::class.java,
                    OrderDetailArgs(navigation.orderId, navigation.order)
                )
            )
            is NoticeListRoute -> return arrayOf(
                MainActivity.createIntent(context),
                SingleFragmentDaggerMvRxActivity.newIntent(context, NoticeListFragment::class.java)
            )
            is NoticeDetailRoute -> return arrayOf(
                MainActivity.createIntent(context),
                SingleFragmentDaggerMvRxActivity.newIntent(context, NoticeListFragment::class.java),
                SingleFragmentDaggerMvRxActivity.newIntent(
                    context,
                    NoticeDetailFragment::class.java,
                    NoticeDetailArgs(navigation.noticeId, navigation.notice)
                )
            )
            is McashTransactionRoute -> return arrayOf(
                MainActivity.createIntent(context),
                SingleFragmentMvRxActivity.newIntent(
                    context,
                    McashTransactionFragment::class.java,
                    McashTransactionArgs(navigation.mcashStatus)
                )
            )
            is McashHistoryRoute -> {
                // Mirrors the null-filter handling in createIntent, so that both paths produce the
                // same McashHistoryArgs for the same route.
                var args: McashHistoryArgs = if (navigation.filter != null) {
                    // Same two-argument form as in createIntent, used only when the route's filter
                    // is set.
                    McashHistoryArgs(navigation.mcashStatus, navigation.filter)
                } else {
                    McashHistoryArgs(navigation.mcashStatus)
                }
                // Main comes first, then history, so when the array is started as a stack, backing
                // out of history lands on the main screen. A McashHistoryRoute gives exactly two
                // intents here whatever its filter, and only the second one carries the route's
                // data.
                return arrayOf(
                    MainActivity.createIntent(context),
                    SingleFragmentDaggerMvRxActivity.newIntent(
                        context,
                        McashHistoryFragment::class.java,
                        args
                    )
                )
            }
            is AccountingRoute -> return arrayOf(
                MainActivity.createIntent(context),
                SingleFragmentDaggerMvRxActivity.newIntent(context, AccountingFragment::class.java)
            )
            is McashAdjustmentRoute -> return arrayOf(
                MainActivity.createIntent(context),
                SingleFragmentDaggerMvRxActivity.newIntent(
                    context, McashAdjustmentFragment::class.java, McashAdjustmentArgs()
                )
            )
            is SettingsRoute -> return arrayOf(
                MainActivity.createIntent(context),
                SingleFragmentDaggerMvRxActivity.newIntent(context, SettingsFragment::class.java)
            )
            is NotificationSettingsRoute -> return arrayOf(
                MainActivity.createIntent(context),
                SingleFragmentDaggerMvRxActivity.newIntent(context, SettingsFragment::class.java),
                SingleFragmentDaggerMvRxActivity.newIntent(context, NotificationSettingsFragment::class.java)
            )
            is NotificationTickerSettingsRoute -> return arrayOf(
                MainActivity.createIntent(context),
                SingleFragmentDaggerMvRxActivity.newIntent(context, SettingsFragment::class.java),
                SingleFragmentDaggerMvRxActivity.newIntent(context, NotificationSettingsFragment::class.java),
                SingleFragmentDaggerMvRxActivity.newIntent(context, NotificationTickerSettingsFragment::class.java)
            )
            is ApplicationSettingsRoute -> return arrayOf(
                MainActivity.createIntent(context),
                SingleFragmentDaggerMvRxActivity.newIntent(context, SettingsFragment::class.java),
                SingleFragmentDaggerMvRxActivity.newIntent(context, ApplicationSettingsFragment::class.java)
            )
            is InfoSettingsRoute -> return arrayOf(
                MainActivity.createIntent(context),
                SingleFragmentDaggerMvRxActivity.newIntent(context, SettingsFragment::class.java),
                SingleFragmentDaggerMvRxActivity.newIntent(context, InfoSettingsFragment::class.java)
            )
            else -> return arrayOf(createIntent(context, navigation))
        }
    }
}
